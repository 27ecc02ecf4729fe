/*
 * HTTP callback that posts successful response data to a NewUserStateRunnable on the activity's UI
 * thread. It does nothing if the fragment has no activity, and ignores failures.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.HttpUtils

class NewUserStateSimpleCallback constructor(val owner: NewHomeFragmentA, val key:String, val chatStatusKey:String) :
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        owner.activity?.runOnUiThread(NewUserStateRunnable(this, data))
    }

    override fun onFail() {
    }

    override fun onLoginExpired() {
    }
}
