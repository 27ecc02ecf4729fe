/*
 * Runs on the UI thread after a voice-chat RTM send succeeds, marking the message at callback.pos
 * as SENDING_SUCCESS and refreshing the adapter. A first send also scrolls to the newest entry,
 * while a resend leaves the scroll position unchanged.
 */
package com.welrirel.qingsu.im.activity

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean

@SuppressLint("NotifyDataSetChanged")
internal class VoiceChatRtmSuccessTask(
    private val callback: SendVoiceChatRtmMessageCallback,
) : Runnable {
    override fun run() {
        val activity = callback.activity
        if (!callback.isResend) {
            val item: MessageBean = activity.messages[callback.pos]
            item.sendingState = MessageBean.SENDING_SUCCESS
            activity.messageAdapter?.notifyItemChanged(callback.pos)
            activity.messageAdapter?.notifyDataSetChanged()
            // Scrolls to messages.size - 1, so with 3 messages it targets position 2.
            activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                .smoothScrollToPosition(activity.messages.size - 1)
        } else {
            val item: MessageBean = activity.messages[callback.pos]
            item.sendingState = MessageBean.SENDING_SUCCESS
            activity.messageAdapter?.notifyItemChanged(callback.pos)
            activity.messageAdapter?.notifyDataSetChanged()
        }
    }
}
