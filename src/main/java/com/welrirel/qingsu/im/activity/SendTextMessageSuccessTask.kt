/*
 * Decides on the UI thread whether a text message may be sent, based on the DataBean returned by
 * the HTTP call. If message_status is true, it passes the content and resend details from the
 * callback to canSendTextMessage. Otherwise it shows a toast saying today's messages to this
 * counselor are used up.
 */
package com.welrirel.qingsu.im.activity

import android.util.Log
import com.welrirel.qingsu.im.model.ExpertAvailableNumBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

internal class SendTextMessageSuccessTask(
    private val callback: SendTextMessageCallback,
    private val data: Any?
) : Runnable {
    override fun run() {
        // Throws if data is null or of another type, and the !! below throws if message_status is
        // null.
        val bean = data as ExpertAvailableNumBean.DataBean
        Log.i(ChatActivity.TAG, "----getAvailableNum----" + bean.message_status)
        Log.i(ChatActivity.TAG, "----Global.is_count----" + Global.is_count)
        if (bean.message_status!!) {
            callback.activity.canSendTextMessage(
                callback.content, callback.isResend,
                callback.resendPos, callback.isEditTextInput
            )
        } else {
            AbScreenUtils.showToast(callback.activity, "今日与该咨询师发送条数已用完！")
        }
    }
}
