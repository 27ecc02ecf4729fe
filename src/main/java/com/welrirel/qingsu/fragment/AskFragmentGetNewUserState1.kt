/*
 * HTTP callback for the new-user state request. It carries the flags and preference keys the
 * caller captured. Success and expired login are posted to the UI thread as separate Runnables,
 * and failure does nothing.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import com.welrirel.qingsu.utils.HttpUtils
import kotlin.jvm.internal.Ref

/**
 * The flags are the values the caller read when the request was made.
 */
class AskFragmentGetNewUserState1(
    val fragment: AskFragment,
    val activity: Activity?,
    val hadShowDialog: Boolean,
    val is_enter_new_user_first: Boolean,
    val newUserKey: String,
    val key: String
): HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // activity is forced non-null, so a null activity throws here. The Runnable runs on the UI
        // thread because it changes views.
        activity!!.runOnUiThread(AskFragmentGetNewUserState1OnSuccess1(this, data)
        )
    }
    override fun onLoginExpired() {
        activity!!.runOnUiThread(AskFragmentGetNewUserState1OnLoginExpired1(this))
    }
    override fun onFail() {
    }
}
