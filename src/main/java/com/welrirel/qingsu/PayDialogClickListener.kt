/*
 * Handles the choice made in the direct-pay popup. For the chosen method it first logs an
 * analytics event named after the item type in dataBean. It then starts that payment through
 * Pay.paySelect, using the order and signing fields captured at construction. The three branches
 * have the same shape and differ only in the method string and the event names. Closing the popup
 * dismisses the shared Pay.directPayPopupWindow before notifying the caller's callback.
 */
package com.welrirel.qingsu

import android.app.Activity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.superera.SupereraAnalysisSDK

class PayDialogClickListener(
        private val activity: Activity?,
        private val dataBean: HashMap<String, Any?>,
        private val order_id: String,
        private val payNum: Double?,
        private val packageX: String,
        private val timestamp: String,
        private val prepayid: String,
        private val sign: String,
        private val appid: String,
        private val noncestr: String,
        private val partnerid: String,
        private val form: String,
        private val payCallBack: Pay.PayCallBack?
) : DirectPayPopupWindow.OnClickPayMethodListener {

    override fun clickWhichPay(payMethod: String) {
        // All work runs on the UI thread, so a null activity means nothing is logged and no
        // payment starts.
        activity?.runOnUiThread {
            // Method strings other than ALIPAY, WECHAT and WALLET match no branch and are ignored.
            when (payMethod) {
                "ALIPAY" -> {
                    // item_id is cast to a nullable String, so a missing key logs nothing and
                    // payment still proceeds, but a non-String value throws. Only FAST_TEST
                    // attaches a parameter: the flash_question_id taken from dataBean, which may
                    // be null.
                    when (dataBean["item_id"] as String?) {
                        "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupZhifubaoPayClick", null)
                        "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupZhifubaoPayClick", null)
                        "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayAlipayClick", hashMapOf(
                                "flash_question_id" to dataBean["flash_question_id"]
                        ))
                    }

                    // The package, timestamp, prepay id, sign, app id, nonce and partner id fields
                    // are passed the same way whatever the method.
                    Pay.paySelect(activity, "ALIPAY", order_id, payNum, packageX, timestamp, prepayid, sign, appid, noncestr, partnerid, form)
                }
                "WECHAT" -> {
                    when (dataBean["item_id"] as String?) {
                        "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWechatPayClick", null)
                        "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupWechatPayClick", null)
                        "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWechatClick", hashMapOf(
                                "flash_question_id" to dataBean["flash_question_id"]
                        ))
                    }

                    Pay.paySelect(activity, "WECHAT", order_id, payNum, packageX, timestamp, prepayid, sign, appid, noncestr, partnerid, form)
                }
                "WALLET" -> {
                    when (dataBean["item_id"] as String?) {
                        "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupWalletPayClick", null)
                        "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupWalletPayClick", null)
                        "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWalletClick", hashMapOf(
                                "flash_question_id" to dataBean["flash_question_id"]
                        ))
                    }

                    Pay.paySelect(activity, "WALLET", order_id, payNum, packageX, timestamp, prepayid, sign, appid, noncestr, partnerid, form)
                }
            }
        }
    }

    override fun onFinish() {
        Pay.directPayPopupWindow?.dismiss()
        // payCallBack is asserted non-null, so a listener built with a null callback throws after
        // the popup has already been dismissed.
        payCallBack!!.onBack()
    }
}
