/*
 * Receives the Agora RTM outcome of sending a media message and applies it to the message at pos
 * on the UI thread. Success sets that bubble to SENDING_SUCCESS and redraws it; a first send also
 * scrolls to the newest message, while a resend leaves the scroll position alone. A failure whose
 * error code is 4 follows the same path as success. Any other code, or a null ErrorInfo, sets
 * SENDING_RTM_FAIL and only redraws the item.
 */
package com.welrirel.qingsu.im.activity

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmMessage

internal class SendMediaRtmMessageCallback(activity: ChatActivity, isResend: Boolean,
                                           message: RtmMessage?, pos: Int) : ResultCallback<Void?> {

    private val activity: ChatActivity
    private val isResend: Boolean
    /**
     * Used only to log the sent text.
     */
    private val message: RtmMessage?
    private val pos: Int

    override fun onSuccess(responseInfo: Void?) {
        activity.runOnUiThread(SendMediaRtmMessageSuccessRunnable())
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        activity.runOnUiThread(
            SendMediaRtmMessageFailureRunnable(errorInfo)
        )
    }

    internal inner class SendMediaRtmMessageSuccessRunnable : Runnable {
        override fun run() {
            // A first send scrolls to messages.size - 1 rather than to pos, for example to index 4
            // when five messages are in the list.
            if (!isResend) {
                Log.i(ChatActivity.TAG, "发送信息" + message?.text + "给了" + ChatActivity.expertId_im)
                val bean: MessageBean? = activity.messages.get(pos)
                bean!!.sendingState = MessageBean.SENDING_SUCCESS
                activity.messageAdapter?.notifyItemChanged(pos)
                activity.findViewById<RecyclerView>(R.id.messageRecyclerView).smoothScrollToPosition(
                    activity.messages.size - 1
                )
            } else {
                val bean: MessageBean? = activity.messages.get(pos)
                bean!!.sendingState = MessageBean.SENDING_SUCCESS
                activity.messageAdapter?.notifyItemChanged(pos)
            }
        }
    }

    internal inner class SendMediaRtmMessageFailureRunnable(private val errorInfo: ErrorInfo?) :
        Runnable {
        override fun run() {
            Log.i(ChatActivity.TAG, "---发送消息失败---ErrorInfo:" + errorInfo?.errorCode)
            // Fetched before the branch so both outcomes can update it; the !! below throws if
            // that slot holds null.
            val bean: MessageBean? = activity.messages.get(pos)
            // error code 4 is treated as a successful send
            if (errorInfo != null && errorInfo.errorCode == 4) {
                if (!isResend) {
                    Log.i(ChatActivity.TAG, "发送信息" + message?.text + "给了" + ChatActivity.expertId_im)
                    bean!!.sendingState = MessageBean.SENDING_SUCCESS
                    activity.messageAdapter?.notifyItemChanged(pos)
                    activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                        .smoothScrollToPosition(activity.messages.size - 1)
                } else {
                    bean!!.sendingState = MessageBean.SENDING_SUCCESS
                    activity.messageAdapter?.notifyItemChanged(pos)
                }
            } else {
                // Reached when errorInfo is null or its code is anything other than 4; the list is
                // not scrolled here.
                bean!!.sendingState = MessageBean.SENDING_RTM_FAIL
                activity.messageAdapter?.notifyItemChanged(pos)
            }
        }
    }

    init {
        this.activity = activity
        this.isResend = isResend
        this.message = message
        this.pos = pos
    }
}
