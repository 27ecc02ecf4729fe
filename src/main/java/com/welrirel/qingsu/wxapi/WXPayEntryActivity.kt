package com.welrirel.qingsu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.welrirel.qingsu.utils.Constants
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Entry point the WeChat SDK opens to deliver a pay result. It forwards the result to
 * wxPayEntryCallBack, which HttpUtils.getPayReq sets before each payment, then closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    private val TAG = "Tarot-Android"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constants.APP_ID holds the app id of the payment getPayReq sent last.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.d(TAG, "-----WXPayEntryActivity-----onReq-----" + req.type)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "-----WXPayEntryActivity-----onResp, errCode = " + resp.errCode)
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 success, -2 cancelled by the user; any other code (-1 error, -4 denied …) is a failure.
            when (resp.errCode) {
                0 -> {
                    Log.i("Constants", "--------------WXPayEntryActivity-------支付成功------------")
                    wxPayEntryCallBack?.onWXPaySuccess()
                }
                -2 -> {
                    Log.i("Constants", "--------------WXPayEntryActivity-------用户取消------------")
                    wxPayEntryCallBack?.onWXPayCancel()
                }
                else -> {
                    Log.i("Constants", "--------------WXPayEntryActivity-------支付失败------------")
                    wxPayEntryCallBack?.onWXPayFail()
                }
            }
        }
        // The activity always closes after a response so it does not stay on top of the app.
        finish()
    }

    companion object {
        /**
         * One shared slot for every instance; HttpUtils.getPayReq (Java) writes it before sendReq,
         * so each payment replaces the previous callback.
         */
        @JvmField
        var wxPayEntryCallBack: WXPayEntryCallBack? = null
    }

    interface WXPayEntryCallBack {
        fun onWXPaySuccess()
        fun onWXPayFail()
        fun onWXPayCancel()
    }

}
