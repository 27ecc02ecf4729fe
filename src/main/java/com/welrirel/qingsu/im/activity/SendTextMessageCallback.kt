/*
 * Receives the HTTP result that decides whether a text message may be sent, and posts one
 * UI-thread task per outcome: success, failure or expired login. Its fields carry the pending text
 * and resend details to the success task.
 */
package com.welrirel.qingsu.im.activity

import com.welrirel.qingsu.utils.HttpUtils

class SendTextMessageCallback(
    val activity: ChatActivity, val content: String, val isResend: Boolean,
    val resendPos: Int, val isEditTextInput: Boolean
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(SendTextMessageSuccessTask(this, data))
    }

    override fun onFail() {
        activity.runOnUiThread(SendTextMessageFailTask(this))
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(SendTextMessageLoginExpiredTask(this))
    }
}
