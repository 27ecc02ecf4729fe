/*
 * Receives the outcome of a user-state request and moves the login-expired and success cases onto
 * the activity's UI thread as runnables, passing itself and the data along.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import com.welrirel.qingsu.utils.HttpUtils

class NewUserStateCallback(
    val fragment: NewConstellationFragmentC,
    val activity: Activity
) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
        activity.runOnUiThread(NewUserStateLoginExpiredRunnable(this))
    }

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(NewUserStateSuccessRunnable(this, data))
    }

    override fun onFail() {
    }
}
