/*
 * Receives the RTM send result for an official notification and posts a success or failure task to
 * the UI thread. Those tasks read activity, isResend, pos and message back from this object.
 */
package com.welrirel.qingsu.im.activity

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmMessage

class SendOfficialNotificationRtmMessageCallback(
    val activity: ChatActivity,
    val isResend: Boolean,
    val pos: Int,
    val message: RtmMessage?
) : ResultCallback<Void> {
    override fun onSuccess(p0: Void?) {
        activity.runOnUiThread(OfficialNotificationRtmSuccessTask(this))
    }

    override fun onFailure(error: ErrorInfo?) {
        activity.runOnUiThread(OfficialNotificationRtmFailureTask(this, error))
    }
}
