/*
 * Routes the talent detail request result to the activity's UI thread: success fills the screen,
 * and an expired login sends the user to login.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.HttpUtils

class TalentDetailCallback(val activity: ExpertDetailActivity) : HttpUtils.HttpCallback {
    override fun onFail() {

    }

    override fun onLoginExpired() {
        activity.runOnUiThread(TalentDetailLoginExpiredRunnable(this))
    }

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(TalentDetailSuccessRunnable(this, data))
    }

}
