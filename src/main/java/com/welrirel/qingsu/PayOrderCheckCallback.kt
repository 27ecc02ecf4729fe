/*
 * Turns the result of an order check into the app's payment outcome. Each
 * HttpUtils.CheckOrderCallback method moves onto Pay.activity's UI thread, where it logs an
 * analytics event chosen by pay channel and by the item_id in Pay.dataBean, shows a toast and
 * calls one of payCallBack's three outcomes. A success also closes Pay.directPayPopupWindow. When
 * the check itself errors, the payStatus given at construction decides the outcome instead. The
 * class reads shared state from Pay, so Pay.activity and payCallBack must be non-null before any
 * callback fires, or the !! dereferences throw.
 */
package com.welrirel.qingsu

import android.widget.Toast
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.utils.HttpUtils
import com.superera.SupereraAnalysisSDK

/**
 * The type value only matches "ALIPAY" or "WECHAT". Any other value skips the analytics event but
 * still shows the toast and reports to payCallBack. Only onUnknownError reads payStatus.
 */
class PayOrderCheckCallback(private val type : String , private val payCallBack : Pay.PayCallBack? , private val payStatus : Int) : HttpUtils.CheckOrderCallback {
    override fun onNotFound() {
        Pay.activity!!.runOnUiThread {
            Logger.d("------checkOrder------onNotFound")
            // Pay.dataBean["item_id"] must be a String or absent, because the cast throws on any
            // other type. An item_id that is missing or unmatched logs nothing. FAST_TEST events
            // also attach flash_question_id from the same map.
            when (type) {
                "ALIPAY" -> when(Pay.dataBean["item_id"] as String?) {
                    "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupZhifubaotPayFailed", null)
                    "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupZhifubaotPayFailed", null)
                    "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayAlipayFailed", hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                }
                "WECHAT" -> when(Pay.dataBean["item_id"] as String?) {
                    "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWechatPayFailed",null)
                    "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupWechatPayFailed",null)
                    "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWechatPayFailed",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                }
            }
            Toast.makeText(Pay.activity, "支付失败", Toast.LENGTH_SHORT).show()
            // An order that is not found is reported as a failure, not as a cancel.
            payCallBack!!.onPayFail()
        }
    }

    override fun onSuccess() {
        Pay.activity!!.runOnUiThread {
            Logger.d("------checkOrder------onSuccess")
            when (type) {
                "ALIPAY" -> when(Pay.dataBean["item_id"] as String?) {
                    "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupZhifubaoPaySuccess",null)
                    "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupZhifubaoPaySuccess",null)
                    "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayAlipaySuccess",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                }
                "WECHAT" -> when(Pay.dataBean["item_id"] as String?) {
                    "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWechatPaySuccess",null)
                    "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupWechatPaySuccess",null)
                    "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWechatPaySuccess",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                }
            }
            // Only the success paths close the direct-pay popup. Failure and cancel leave it as it
            // is.
            Pay.directPayPopupWindow?.dismiss()
            Toast.makeText(Pay.activity, "支付成功", Toast.LENGTH_SHORT).show()
            payCallBack!!.onPaySuccess()
        }
    }

    override fun onUnpaid() {
        Pay.activity!!.runOnUiThread {
            // The cancel path logs no analytics event, unlike success and failure.
            Logger.d("------checkOrder------onUnpaid")
            Toast.makeText(Pay.activity, "支付取消", Toast.LENGTH_SHORT).show()
            payCallBack!!.onPayCancel()
        }
    }

    override fun onUnknownError() {
        // This line runs before the hop to the UI thread, so it runs on whatever thread HttpUtils
        // calls back on.
        Logger.d("------checkOrder------onUnknownError")
        Pay.activity!!.runOnUiThread {
            // 未知错误时按调用方传入的支付状态处理
            when (payStatus) {
                // Example: payStatus 1001 replays the onSuccess path, 1002 replays the onUnpaid
                // path and 1003 replays the onNotFound path, with the same events and toasts. Any
                // other value, such as 0, does nothing, and payCallBack is never told the outcome.
                1001 -> {
                    when (type) {
                        "ALIPAY" -> when(Pay.dataBean["item_id"] as String?) {
                            "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupZhifubaoPaySuccess",null)
                            "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupZhifubaoPaySuccess",null)
                            "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayAlipaySuccess",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                        }
                        "WECHAT" -> when(Pay.dataBean["item_id"] as String?) {
                            "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWechatPaySuccess",null)
                            "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupWechatPaySuccess",null)
                            "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWechatPaySuccess",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                        }
                    }
                    Pay.directPayPopupWindow?.dismiss()
                    Toast.makeText(Pay.activity, "支付成功", Toast.LENGTH_SHORT).show()
                    // This branch duplicates onSuccess, and the 1003 branch duplicates onNotFound,
                    // so a change to either path has to be made in both places.
                    payCallBack!!.onPaySuccess()
                }
                1002 -> {
                    Toast.makeText(Pay.activity, "支付取消", Toast.LENGTH_SHORT).show()
                    payCallBack!!.onPayCancel()
                }
                1003 -> {
                    when (type) {
                        "ALIPAY" -> when(Pay.dataBean["item_id"] as String?) {
                            "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupZhifubaotPayFailed",null)
                            "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupZhifubaotPayFailed",null)
                            "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayAlipayFailed",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                        }
                        "WECHAT" -> when(Pay.dataBean["item_id"] as String?) {
                            "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWechatPayFailed",null)
                            "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupWechatPayFailed",null)
                            "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWechatPayFailed",hashMapOf("flash_question_id" to Pay.dataBean["flash_question_id"]))
                        }
                    }
                    Toast.makeText(Pay.activity, "支付失败", Toast.LENGTH_SHORT).show()
                    payCallBack!!.onPayFail()
                }
            }
        }
    }

}
