/*
 * On login expiry while creating the order, only dismisses the loading dialog.
 */
package com.welrirel.qingsu.activity.astrolabe

class CreateOrderLoginExpiredRunnable(private var callback: CreateOrderCallback) : Runnable{
    override fun run() {
        callback.activity.loadingDialog?.dismiss()
    }
}
