/*
 * Wraps the RTM result for a text message in a TextRtmSuccessTask or TextRtmFailureTask, which
 * updates the message at pos on the UI thread.
 */
package com.welrirel.qingsu.im.activity

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class SendTextRtmMessageCallback(
    val activity: ChatActivity,
    val isResend: Boolean,
    val pos: Int
) : ResultCallback<Void> {

    override fun onSuccess(p0: Void?) {
        activity.runOnUiThread(TextRtmSuccessTask(this))
    }

    override fun onFailure(error: ErrorInfo?) {
        activity.runOnUiThread(TextRtmFailureTask(this, error))
    }
}
