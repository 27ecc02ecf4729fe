/*
 * Lets WeChat hand share results back to the app. The WeChat SDK starts this activity with an
 * intent; onCreate or onNewIntent builds or reuses an IWXAPI for the app id and calls
 * handleIntent, which routes to onReq or onResp. Both log and finish at once, so the screen never
 * stays open. onResp maps the result code to the static wxShareEntryCallBack, which the code
 * starting a share must set beforehand to be told the outcome.
 */
package com.welrirel.qingsu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.welrirel.qingsu.utils.WXShareUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.text.trimIndent

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent dereferences it with !!, so it needs onCreate to have run
     * first.
     */
    private var api: IWXAPI? = null
    private val TAG = "Tarot-Android"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WXShareUtils.AppID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later intent reads see it, not the one that first created the
        // activity.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.d(TAG, "WXPayEntryActivity = " + req.openId)
        Log.d(
            TAG, """
     -----WXPayEntryActivity-----onReq-----
     -----openId-----${req.openId}-----
     -----transaction-----${req.transaction}-----
     -----checkArgs-----${req.checkArgs()}-----
     -----getType-----${req.type}-----
     """.trimIndent()
        )
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "-----onResp, errCode = " + resp.errCode)
        // Codes match the SDK constants: 0 OK, -1 general error, -2 user cancel, -4 auth denied.
        // Any other code calls no callback but still finishes.
        when (resp.errCode) {
            0 -> {
                Log.i("Constants", "--------------WXPayEntryActivity-------支付成功------------")
                wxShareEntryCallBack?.onWXShareSuccess()
            }
            -1 -> {
                Log.i("Constants", "--------------WXPayEntryActivity-------支付错误------------")
                wxShareEntryCallBack?.onWXShareFail()
            }
            -2 -> {
                Log.i("Constants", "--------------WXPayEntryActivity-------用户取消------------")
                wxShareEntryCallBack?.onWXShareCancel()
            }
            -4 -> {
                Log.i("Constants", "--------------WXPayEntryActivity-------支付拒绝------------")
                wxShareEntryCallBack?.onWXShareDenied()
            }
        }

        finish()
    }

    companion object {
        /**
         * Static, so it outlives each activity instance; while null, results are only logged.
         */
        var wxShareEntryCallBack: WXShareEntryCallBack? = null
    }

    interface WXShareEntryCallBack {
        fun onWXShareSuccess()
        fun onWXShareFail()
        fun onWXShareCancel()
        fun onWXShareDenied()
    }

}
