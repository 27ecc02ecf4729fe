/*
 * Handles an expired login through the callback's activity: it shows a login-expired toast, clears
 * stored user data, then opens the login dialog.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

class TalentChatStatusLoginExpiredRunnable(private val callback: TalentChatStatusCallback) :
    Runnable {
    override fun run() {
        AbScreenUtils.showToast(callback.activity, "登录过期，请重新登录")
        Global.clearUserData(callback.activity)
        Global.goToLoginDialog(callback.activity)
    }
}
