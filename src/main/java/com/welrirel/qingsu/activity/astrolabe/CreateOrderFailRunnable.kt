/*
 * When order creation fails, logs it, shows a retry toast on the ask activity and dismisses its
 * loading dialog if one exists.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.util.Log

import com.welrirel.qingsu.utils.AbScreenUtils

class CreateOrderFailRunnable(private var callback: CreateOrderCallback) : Runnable{
    override fun run() {
        Log.i(AstrolabeAskMainActivity.TAG, "-----创单失败------")
        AbScreenUtils.showToast(callback.activity, "咨询失败，请重试~")
        callback.activity.loadingDialog?.dismiss()
    }
}
