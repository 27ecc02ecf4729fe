/*
 * Passes the voice chat result reply to a runnable on the activity's UI thread; failure and
 * expired login are ignored.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.utils.HttpUtils

class VoiceChatResultCallback(internal val activity: VoiceNoNetworkResultActivity) :
    HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(VoiceChatResultRunnable(this,data))
    }

    override fun onFail() {

    }

    override fun onLoginExpired() {

    }
}
