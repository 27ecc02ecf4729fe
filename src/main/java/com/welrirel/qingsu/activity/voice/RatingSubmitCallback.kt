/*
 * Handles the reply to a chat rating submission. On success it switches to the UI thread, stores
 * the returned rating data in shared static state and opens the comment result screen; failures
 * are ignored.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity

import com.welrirel.qingsu.bean.RatingBean
import com.welrirel.qingsu.utils.HttpUtils

class RatingSubmitCallback(private val activity: Activity) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                VoiceNoNetworkResultActivity.ratingBean = data as RatingBean.DataBean?
                VoiceCommentResultActivity.launch(activity, VoiceNoNetworkResultActivity.expert_avatar);
            }
        })
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {

    }
}
