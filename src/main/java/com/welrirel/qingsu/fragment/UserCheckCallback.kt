/*
 * Open HTTP callback for a user check. Login expiry clears user data on the UI thread, failure
 * posts a no-op, and success does nothing. The fragment must still have an activity.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.utils.HttpUtils

open class UserCheckCallback(private val fragment: Fragment) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
        fragment!!.activity!!.runOnUiThread(UserCheckLoginExpiredRunnable(fragment))
    }

    override fun onSuccess(data: Any) {

    }

    override fun onFail() {
        fragment!!.activity!!.runOnUiThread(UserCheckFailRunnable)
    }

}
