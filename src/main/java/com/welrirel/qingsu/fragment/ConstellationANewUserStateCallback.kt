/*
 * Posts a successful new-user state result to the UI thread as a
 * ConstellationANewUserStateRunnable. Failure and expired login do nothing, and a null activity
 * throws on success.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity

import com.welrirel.qingsu.utils.HttpUtils

open class ConstellationANewUserStateCallback(private val fragment: NewConstellationFragmentA, private val activity: Activity?) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity!!.runOnUiThread(ConstellationANewUserStateRunnable(fragment, data))
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {

    }

}
