/*
 * Handles an HTTP reply by clearing the stored login data on the UI thread when the login has
 * expired. Success and failure do nothing.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class QueryUserCheckCallback (fragment: Fragment): HttpUtils.HttpCallback {

    private val fragment: Fragment
    init {
        this.fragment=fragment
    }

    /**
     * The fragment must still be attached, because activity!! throws if it is null.
     */
    override fun onLoginExpired() {
        fragment.activity!!.runOnUiThread {
            //用户信息过期，清除用户数据（登录信息）
            Global.clearUserData(fragment.activity)
        }
    }

    override fun onSuccess(data: Any) {

    }

    override fun onFail() {
        fragment.activity!!.runOnUiThread {

        }
    }
}
