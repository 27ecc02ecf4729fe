// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, wechat-sdk-android), whose real classes fail to load
// (VerifyError) under Robolectric on JDK 17. Only the members the app uses.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
