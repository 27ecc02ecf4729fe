/*
 * Receives payment outcomes from Pay and posts one matching runnable to the UI thread; success,
 * fail and cancel go through the ask activity, login expiry and back through the pay activity.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.Pay

class PayCallbackImpl(var owner: CreateOrderSuccessRunnable) : Pay.PayCallBack{
    override fun onPaySuccess() {
        owner.callback.activity.runOnUiThread(PaySuccessRunnable(this))
    }

    override fun onPayFail() {
        owner.callback.activity.runOnUiThread(PayFailRunnable(this))

    }

    override fun onPayCancel() {
        owner.callback.activity.runOnUiThread(PayCancelRunnable(this))

    }

    override fun onLoginExpired() {
        owner.callback.payActivity.runOnUiThread(PayLoginExpiredRunnable(this))

    }

    override fun onBack() {
        owner.callback.payActivity.runOnUiThread(PayBackRunnable(this))

    }

}
