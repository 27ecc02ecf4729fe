/*
 * When order creation meets an expired login, this only dismisses the owner's loading dialog, if
 * one exists.
 */
package com.welrirel.qingsu.activity

internal class TarotAskCreateOrderOnLoginExpired(parent: TarotAskCreateOrderCallback) : Runnable {

    private val parent : TarotAskCreateOrderCallback = parent

    override fun run() {
        parent.owner.loadingDialog?.dismiss()
    }
}
