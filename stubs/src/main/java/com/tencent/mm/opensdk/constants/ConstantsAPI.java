// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, wechat-sdk-android), whose real classes fail to load
// (VerifyError) under Robolectric on JDK 17. Only the members the app uses.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
