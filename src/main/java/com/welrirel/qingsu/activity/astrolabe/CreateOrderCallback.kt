/*
 * Turns the HTTP outcomes into runnables posted to the UI thread, and holds the activities, view,
 * parameters, amount and card string those runnables read.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.app.Activity
import android.view.View

import com.welrirel.qingsu.utils.HttpUtils

import java.util.HashMap

class CreateOrderCallback(var activity: AstrolabeAskMainActivity, var payActivity: Activity, val view:View,var hashMap: HashMap<String, String>,val payNum: Double,val cardStr: String?) : HttpUtils.HttpCallback{
    override fun onSuccess(data: Any?) {
        // Success runs on payActivity, which hosts the pay dialog; the other outcomes use the ask
        // activity.
        payActivity.runOnUiThread(CreateOrderSuccessRunnable(this,data))
    }

    override fun onFail() {
        activity.runOnUiThread(CreateOrderFailRunnable(this))
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(CreateOrderLoginExpiredRunnable(this))
    }
}
