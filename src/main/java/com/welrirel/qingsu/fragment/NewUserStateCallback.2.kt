/*
 * Posts each successful or login-expired result of the new-user state request to the activity's UI
 * thread as a matching runnable; a failure posts nothing.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import com.welrirel.qingsu.utils.HttpUtils

class NewUserStateCallback(val fragment: NewConstellationFragmentB, val activity: Activity) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(NewUserStateSuccessRunnable(this@NewUserStateCallback, data))
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {
        activity.runOnUiThread(NewUserStateLoginExpiredRunnable(this@NewUserStateCallback))
    }
}
