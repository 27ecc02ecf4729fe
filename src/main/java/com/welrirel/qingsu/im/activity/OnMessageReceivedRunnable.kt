/*
 * Shows one RTM peer message in the open chat. It acts only when the sender equals expertId_im and
 * the message was not stored offline. The JSON text is parsed into a Message, given the expert's
 * avatar, appended to the activity's messages and reported to the adapter as a single insertion.
 * The list then scrolls to the new entry, and a fresh chat-info request follows.
 */
package com.welrirel.qingsu.im.activity

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expertId_im
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expert_avatar
import com.welrirel.qingsu.im.activity.ChatActivity.MyRTMClientListener
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.utils.DateUtils
import io.agora.rtm.RtmMessage

class OnMessageReceivedRunnable(
    private val listener: MyRTMClientListener, private val peerId: String,
    private val rtmMessage: RtmMessage?
) : Runnable {
    override fun run() {
        if (peerId == expertId_im) {
            // Offline messages are not shown
            if (!rtmMessage?.isOfflineMessage!!) {
                val gson = Gson()
                val bean =
                    gson.fromJson(rtmMessage?.getText(), Message::class.java)
                // The current time from DateUtils is appended as a query, so a.png becomes
                // a.png?<time>.
                bean.avatar =
                    expert_avatar + "?" + DateUtils.getCurrentTime()
                listener.activity.messages.add(
                    MessageBean(
                        bean,
                        bean.message_type
                    )
                )
                // The add must come first, so that size - 1 is the index of the new item.
                listener.activity.messageAdapter?.notifyItemInserted(listener.activity.messages.size - 1)
                listener.activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                    .smoothScrollToPosition(listener.activity.messages.size - 1)

                // Every displayed message starts another chat-info request from the activity.
                listener.activity.getImChatInfoData()
            }
        }
    }
}
