/*
 * Passes a successful send reply to SendRequestOnSuccessRunnable on the activity's UI thread;
 * failure and login expiry are ignored.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.utils.HttpUtils

class EmotionTalkSendRequestCallback(val activity: EmotionTalkActivity): HttpUtils.HttpCallback{
    override fun onSuccess(data: Any) {
        activity.runOnUiThread(SendRequestOnSuccessRunnable(this@EmotionTalkSendRequestCallback, data))
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {

    }

}
