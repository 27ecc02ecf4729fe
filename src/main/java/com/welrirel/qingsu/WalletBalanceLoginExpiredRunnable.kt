/*
 * Runs on the UI thread when the wallet balance query reports an expired login. It logs the same
 * wallet-failure events as the failure path for the item in Pay.dataBean, then calls
 * onLoginExpired on Pay.payCallBack, if set, instead of onPayFail.
 */
package com.welrirel.qingsu

import com.superera.SupereraAnalysisSDK

class WalletBalanceLoginExpiredRunnable : Runnable {
    override fun run() {
        when (Pay.dataBean["item_id"] as String?) {
            "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupPayWalletPayFailed", null)
            "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupPayWalletPayFailed", null)
            "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWalletPayFailed", hashMapOf(
                "flash_question_id" to Pay.dataBean["flash_question_id"]
            ))
        }

        Pay.payCallBack?.onLoginExpired()
    }
}
