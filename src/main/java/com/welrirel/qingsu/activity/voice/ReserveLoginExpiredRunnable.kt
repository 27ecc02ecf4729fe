/*
 * Handles an expired login during reservation payment: shows a toast, clears the stored user data,
 * then opens the login dialog, all on the paying activity.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

internal class ReserveLoginExpiredRunnable(private val payCallBack: ReservePayCallBack) : Runnable {

    override fun run() {
        AbScreenUtils.showToast(payCallBack.listener.activity, "登录过期，请重新登录")
        Global.clearUserData(payCallBack.listener.activity)
        Global.goToLoginDialog(payCallBack.listener.activity)
    }

}
