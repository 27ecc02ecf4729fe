/*
 * Receives the evaluation-list request result and posts the matching success or failure runnable
 * to the activity's UI thread; an expired login is ignored.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.HttpUtils

class EvaluateListCallback(val activity: ExpertDetailActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(EvaluateSuccessRunnable(this, data))
    }

    override fun onFail() {
        activity.runOnUiThread(EvaluateFailRunnable(this))
    }

    override fun onLoginExpired() {
    }

}
