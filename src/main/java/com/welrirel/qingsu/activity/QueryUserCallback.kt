/*
 * Handles a user query response on the activity's UI thread. Success and failure do nothing. An
 * expired login shows a toast, clears stored user data and opens the login dialog.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class QueryUserCallback(private val activity: Activity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        activity.runOnUiThread { }
    }

    override fun onFail() {
        activity.runOnUiThread { }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            AbScreenUtils.showToast(activity, "登录过期，请重新登录")
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
        }
    }
}
