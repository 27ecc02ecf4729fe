// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, wechat-sdk-android), whose real classes fail to load
// (VerifyError) under Robolectric on JDK 17. Only the members the app uses.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
