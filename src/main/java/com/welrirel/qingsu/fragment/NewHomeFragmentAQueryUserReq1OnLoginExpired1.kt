/*
 * Handles a login-expired response on the UI thread. It shows a "login expired, please log in
 * again" toast, clears the stored user data, and then opens the login screen.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

internal class NewHomeFragmentAQueryUserReq1OnLoginExpired1(
    private val callback: NewHomeFragmentAQueryUserReq1
) :
    Runnable {
    override fun run() {
        AbScreenUtils.showToast(
            callback.fragment.context,
            "登录过期，请重新登录"
        )
        // User data is cleared before the login screen opens.
        Global.clearUserData(callback.fragment.getActivity())
        LoginActivity.launch(callback.fragment.getActivity(), false, false, true)
    }
}
