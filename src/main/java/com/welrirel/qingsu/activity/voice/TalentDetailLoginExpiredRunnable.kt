/*
 * Clears the stored user data, then launches the login screen from the expert detail activity
 * after the detail request reports an expired login.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.Global

internal class TalentDetailLoginExpiredRunnable(private val callback: TalentDetailCallback) : Runnable {

    override fun run() {
        Global.clearUserData(callback.activity)
        LoginActivity.launch(callback.activity, false, false, true)
    }

}
