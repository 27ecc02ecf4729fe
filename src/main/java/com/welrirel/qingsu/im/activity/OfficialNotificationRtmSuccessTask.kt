/*
 * Runs on the UI thread once an official-notification RTM send succeeds, marking the message at
 * callback.pos as SENDING_SUCCESS and refreshing the list. A first send also scrolls to the newest
 * message, while a resend keeps the current scroll position.
 */
package com.welrirel.qingsu.im.activity

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean

internal class OfficialNotificationRtmSuccessTask(
    private val callback: SendOfficialNotificationRtmMessageCallback
) : Runnable {
    override fun run() {
        val activity = callback.activity
        if (!callback.isResend) {
            val item: MessageBean = activity.messages[callback.pos]
            item.sendingState = MessageBean.SENDING_SUCCESS
            activity.messageAdapter?.notifyItemChanged(callback.pos)
            activity.messageAdapter?.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                .smoothScrollToPosition(activity.messages.size - 1)
        } else {
            val item: MessageBean = activity.messages[callback.pos]
            item.sendingState = MessageBean.SENDING_SUCCESS
            activity.messageAdapter?.notifyItemChanged(callback.pos)
            activity.messageAdapter?.notifyDataSetChanged()
        }

        // Logs the sent text, or null when the message is null, with the static
        // ChatActivity.expertId_im as the recipient.
        Log.i(
            ChatActivity.TAG, "---发送消息成功" +
                    (callback.message?.text) +
                    "给了" +
                    ChatActivity.expertId_im
        )
    }
}
