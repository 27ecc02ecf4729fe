// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, wechat-sdk-android), whose real classes fail to load
// (VerifyError) under Robolectric on JDK 17. Only the members the app uses.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public static final int ErrCode_OK = 0;
    public static final int ErrCode_COMM = -1;
    public static final int ErrCode_USER_CANCEL = -2;
    public static final int ErrCode_AUTH_DENIED = -4;

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
