/*
 * Handles an expired session in three steps: it shows a toast, wipes stored user data, then opens
 * LoginActivity. Each step uses the fragment's current context or activity, which is passed on
 * without a null check.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

internal class UserReqLoginExpiredRunnable(
    private val callback: UserReqCallback
) : Runnable {
    override fun run() {
        AbScreenUtils.showToast(callback.fragment.getContext(), "登录过期，请重新登录")
        Global.clearUserData(callback.fragment.getActivity())
        LoginActivity.launch(callback.fragment.getActivity(), false, false, true)
    }
}
