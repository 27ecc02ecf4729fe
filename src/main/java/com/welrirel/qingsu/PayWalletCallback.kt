/*
 * Handles the result of a wallet payment, running every branch on the UI thread. It reads shared
 * state on Pay (the direct-pay popup, the dataBean map and payCallBack) when the response arrives,
 * not when this object is built. Success shows a toast, closes the popup, logs an analytics event
 * chosen by item_id and then notifies the callback. Failure logs the matching failure event, shows
 * a toast and notifies the callback. Login expiry only forwards to the callback.
 */
package com.welrirel.qingsu

import android.app.Activity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.HttpUtils
import com.superera.SupereraAnalysisSDK

class PayWalletCallback internal constructor(private val activity: Activity) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            AbScreenUtils.showToast(activity, "支付成功")
            val directPayPopupWindow: DirectPayPopupWindow? = Pay.directPayPopupWindow
            if (directPayPopupWindow != null) {
                directPayPopupWindow.dismiss()
            }
            // Only the item ids TAROT, DICE and FAST_TEST log an event; any other id, or a missing
            // one, logs nothing, and only FAST_TEST attaches flash_question_id.
            when (Pay.dataBean["item_id"] as String?) {
                "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWalletPaySuccess", null)
                "DICE" -> SupereraAnalysisSDK.logCustomEvent(
                    "AstrologyDicePayPopupWalletPaySuccess",
                    null
                )
                "FAST_TEST" -> {
                    val maps = HashMap<String, Any?>()
                    maps["flash_question_id"] = Pay.dataBean["flash_question_id"]
                    SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWalletPaySuccess", maps)
                }
            }
            if (Pay.payCallBack != null) {
                // The !! comes right after a null check on the shared field, and the callback is
                // notified only after the popup is dismissed and the event is logged.
                Pay.payCallBack!!.onPaySuccess()
            }
        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            if (Pay.payCallBack != null) {
                Pay.payCallBack!!.onLoginExpired()
            }
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            when (Pay.dataBean["item_id"] as String?) {
                "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWalletPayFailed", null)
                "DICE" -> SupereraAnalysisSDK.logCustomEvent(
                    "AstrologyDicePayPopupWalletPayFailed",
                    null
                )
                "FAST_TEST" -> {
                    val maps = HashMap<String, Any?>()
                    maps["flash_question_id"] = Pay.dataBean["flash_question_id"]
                    SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWalletPayFailed", maps)
                }
            }
            AbScreenUtils.showToast(activity, "支付失败")
            if (Pay.payCallBack != null) {
                Pay.payCallBack!!.onPayFail()
            }
        }
    }
}
