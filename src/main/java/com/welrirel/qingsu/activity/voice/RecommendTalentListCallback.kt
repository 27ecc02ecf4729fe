/*
 * Receives the recommended talent list response and moves each outcome to the UI thread: success
 * goes to RecommendTalentSuccessRunnable with the raw data, while failure and login expiry go to
 * runnables that do nothing.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.HttpUtils

class RecommendTalentListCallback internal constructor(internal val activity: VoiceCommentResultActivity) :
    HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(RecommendTalentSuccessRunnable(this, data))
    }

    override fun onFail() {
        activity.runOnUiThread(RecommendTalentFailRunnable)
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(RecommendTalentLoginExpiredRunnable)
    }
}
