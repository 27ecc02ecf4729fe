package com.welrirel.qingsu.fragment

import android.app.Activity
import com.welrirel.qingsu.utils.HttpUtils
import kotlin.jvm.internal.Ref

/**
 * The fragment's flags are passed by value. Success and expired login post to the UI
 * thread, and failures are ignored.
 */
class NewHomeANewUserStateCallback constructor(val owner: NewHomeFragmentA, val activity: Activity, val hadShowDialog: Boolean, val isEnterNewUserFirst: Boolean, val newUserKey:String, val key:String) :
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(NewUserSuccessRunnable(this, data))
    }

    override fun onFail() {
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(NewUserLoginExpiredRunnable(this))
    }
}
