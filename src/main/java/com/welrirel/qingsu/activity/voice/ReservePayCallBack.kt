/*
 * Receives payment outcomes for a reservation; only an expired login acts, posting
 * ReserveLoginExpiredRunnable onto the UI thread of the listener's activity.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.Pay

class ReservePayCallBack internal constructor(internal val listener: ReserveOpenClickListener) : Pay.PayCallBack {

    override fun onPaySuccess() {

    }

    override fun onPayFail() {

    }

    override fun onPayCancel() {
    }

    override fun onLoginExpired() {
        listener.activity.runOnUiThread(ReserveLoginExpiredRunnable(this))
    }

    override fun onBack() {

    }
}
