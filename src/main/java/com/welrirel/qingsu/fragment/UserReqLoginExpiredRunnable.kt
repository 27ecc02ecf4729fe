/*
 * Handles an expired session in a fixed order: a toast asks the user to log in again, stored user
 * data is cleared, then LoginActivity launches with three flags.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

class UserReqLoginExpiredRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        AbScreenUtils.showToast(fragment!!.context, "登录过期，请重新登录")
        Global.clearUserData(fragment!!.activity)
        LoginActivity.launch(fragment!!.activity,  false, false, true)
    }

}
