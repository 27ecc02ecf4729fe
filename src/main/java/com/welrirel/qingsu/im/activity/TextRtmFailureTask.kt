/*
 * Runs on the UI thread after a text RTM send fails, and sets the sending state of the message at
 * callback.pos. Error code 4 marks it SENDING_SUCCESS and refreshes the list, scrolling to the
 * last message only when this is not a resend. Any other code, including a null ErrorInfo, marks
 * it SENDING_RTM_FAIL and refreshes just that row.
 */
package com.welrirel.qingsu.im.activity

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean
import io.agora.rtm.ErrorInfo

@SuppressLint("NotifyDataSetChanged")
internal class TextRtmFailureTask(
    private val callback: SendTextRtmMessageCallback,
    private val errorInfo: ErrorInfo?
) : Runnable {
    override fun run() {
        val activity = callback.activity
        Log.i(ChatActivity.TAG, "---发送消息失败---ErrorInfo:" + (errorInfo?.errorCode))
        // The index is read when the task runs, so pos must still fall within activity.messages.
        val item = activity.messages[callback.pos]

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
