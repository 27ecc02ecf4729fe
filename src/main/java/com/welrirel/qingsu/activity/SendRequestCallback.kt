/*
 * Runs a successful HTTP response on the UI thread through SendRequestSuccessTask.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.HttpUtils

class SendRequestCallback(activity: AskQuestionsActivity) : HttpUtils.HttpCallback {

    val activity = activity

    override fun onSuccess(data: Any) {
        activity.runOnUiThread(SendRequestSuccessTask(this, data))
    }

    /**
     * This is empty, so a failed request changes nothing here.
     */
    override fun onFail() {

    }

    override fun onLoginExpired() {

    }

}
