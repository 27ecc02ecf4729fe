/*
 * Runs on the UI thread after an official-notification RTM send fails, and sets the sending state
 * of the message at callback.pos. Error code 4 marks the message SENDING_SUCCESS and refreshes the
 * list, scrolling to the end only for a first send. Any other code, or a null ErrorInfo (the safe
 * call yields null, which is not 4), marks it SENDING_RTM_FAIL and refreshes just that row.
 */
package com.welrirel.qingsu.im.activity

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean
import io.agora.rtm.ErrorInfo

internal class OfficialNotificationRtmFailureTask(
    private val callback: SendOfficialNotificationRtmMessageCallback,
    private val errorInfo: ErrorInfo?
) : Runnable {

    @SuppressLint("NotifyDataSetChanged")
    override fun run() {
        val activity = callback.activity
        Log.i(ChatActivity.TAG, "---发送消息失败---ErrorInfo:" + (errorInfo?.errorCode))
        // The position is looked up now, when the task runs, so callback.pos must still be a valid
        // index into activity.messages.
        val item = activity.messages[callback.pos]
        Log.i(ChatActivity.TAG, "---发送消息item---$item")

        // error code 4 is still treated as a delivered message
        if (errorInfo?.errorCode == 4) {
            if (!callback.isResend) {
                item.sendingState = MessageBean.SENDING_SUCCESS
                activity.messageAdapter?.notifyItemChanged(callback.pos)
                activity.messageAdapter?.notifyDataSetChanged()
                activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                    .smoothScrollToPosition(activity.messages.size - 1)
            } else {
                item.sendingState = MessageBean.SENDING_SUCCESS
                activity.messageAdapter?.notifyItemChanged(callback.pos)
                activity.messageAdapter?.notifyDataSetChanged()
            }
        } else {
            item.sendingState = MessageBean.SENDING_RTM_FAIL
            activity.messageAdapter?.notifyItemChanged(callback.pos)
        }
    }
}
