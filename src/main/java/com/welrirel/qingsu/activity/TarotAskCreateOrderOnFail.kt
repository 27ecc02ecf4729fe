/*
 * Runs after order creation fails. It closes the owner's loading dialog if there is one, then
 * shows a toast asking the user to retry.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.AbScreenUtils

internal class TarotAskCreateOrderOnFail(parent: TarotAskCreateOrderCallback) : Runnable {

    private val parent : TarotAskCreateOrderCallback = parent

    override fun run() {
        parent.owner.loadingDialog?.dismiss()
        AbScreenUtils.showToast(parent.activity, "创建订单失败，请重试~")
    }
}
