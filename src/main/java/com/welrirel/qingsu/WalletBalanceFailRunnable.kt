/*
 * Runs on the UI thread when the wallet balance query fails. It logs a wallet-failure analytics
 * event for the item type found in the shared Pay.dataBean, then reports the failure through
 * Pay.payCallBack if one is set.
 */
package com.welrirel.qingsu

import com.superera.SupereraAnalysisSDK

class WalletBalanceFailRunnable : Runnable {
    override fun run() {
        when (Pay.dataBean["item_id"] as String?) {
            "TAROT" -> SupereraAnalysisSDK.logCustomEvent("TarotPayPopupPayWalletPayFailed", null)
            "DICE" -> SupereraAnalysisSDK.logCustomEvent("AstrologyDicePayPopupPayWalletPayFailed", null)
            "FAST_TEST" -> SupereraAnalysisSDK.logCustomEvent("FlashPayPopupPayWalletPayFailed", hashMapOf(
                "flash_question_id" to Pay.dataBean["flash_question_id"]
            ))
        }

        Pay.payCallBack?.onPayFail()
    }
}
