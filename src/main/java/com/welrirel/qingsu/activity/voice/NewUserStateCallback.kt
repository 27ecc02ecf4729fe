/*
 * Posts the new-user state result to the UI thread for display; failures and expired logins are
 * ignored.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.HttpUtils

class NewUserStateCallback(val activity: ExpertDetailActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(NewUserStateSuccessRunnable(this, data))
    }

    override fun onFail() {
    }

    override fun onLoginExpired() {
    }

}
