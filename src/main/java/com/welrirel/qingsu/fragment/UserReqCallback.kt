/*
 * Sends each outcome of a user request to a runnable on the fragment activity's UI thread. Success
 * and failure both open AskQuestionsActivity, and expiry forces a new login. The `!!` calls throw
 * if the fragment has no activity.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.utils.HttpUtils

class UserReqCallback(private val fragment: Fragment) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        fragment!!.activity!!.runOnUiThread(UserReqSuccessRunnable(fragment))
    }

    override fun onLoginExpired() {
        fragment!!.activity!!.runOnUiThread(UserReqLoginExpiredRunnable(fragment))
    }

    override fun onFail() {
        fragment!!.activity!!.runOnUiThread(UserReqFailRunnable(fragment))
    }

}
