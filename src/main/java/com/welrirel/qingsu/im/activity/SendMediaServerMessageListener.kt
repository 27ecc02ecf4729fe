/*
 * Listens to the OSS upload of a chat media file and drives the next step for the message it
 * belongs to. A successful upload refreshes the chat room info, then forwards that message's
 * content, type, local content and duration to activity.sendMediaRtmMessage. A failed upload marks
 * the message SENDING_SERVER_FAIL, redraws it and scrolls to it. Progress events post a runnable
 * that does nothing. The message index comes from a shared Ref.IntRef that is read when each
 * runnable runs, so a later change the caller makes to its element is seen.
 */
package com.welrirel.qingsu.im.activity

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.bean.MessageBean
import kotlin.jvm.internal.Ref

internal class SendMediaServerMessageListener(activity: ChatActivity,
                                              msgCurrentPos: Ref.IntRef,
                                              isResend: Boolean) : OSSPutObject.OnUploadListener {
    private val activity: ChatActivity
    private val msgCurrentPos: Ref.IntRef
    private val isResend: Boolean
    override fun onProgressChanged(currentSize: Int) {
        // With || this posts unless the activity is both destroyed and finishing, a looser test
        // than the && used in GetStsTokenCallback.
        if (!activity.isDestroyed() || !activity.isFinishing()) {
            activity.runOnUiThread(SendMediaServerMessageProgressRunnable())
        }
    }

    override fun onUploadSuccess(putObjectRequest: PutObjectRequest?,
                                 putObjectResult: PutObjectResult?) {
        if (!activity.isDestroyed() || !activity.isFinishing()) {
            activity.runOnUiThread(
                SendMediaServerMessageUploadSuccessRunnable()
            )
        }
    }

    override fun onUploadFail() {
        if (!activity.isDestroyed() || !activity.isFinishing()) {
            activity.runOnUiThread(SendMediaServerMessageUploadFailRunnable())
        }
    }

    internal inner class SendMediaServerMessageUploadFailRunnable : Runnable {
        override fun run() {
            val bean: MessageBean? = activity.messages.get(msgCurrentPos.element)
            bean!!.sendingState = MessageBean.SENDING_SERVER_FAIL
            activity.messageAdapter?.notifyItemChanged(msgCurrentPos.element)
            activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                .smoothScrollToPosition(msgCurrentPos.element)
        }
    }

    internal inner class SendMediaServerMessageUploadSuccessRunnable : Runnable {
        override fun run() {
            Log.i(ChatActivity.TAG, "-----发送消息成功----->获取聊天室信息")
            activity.getImChatInfoData()
            // Each argument re-reads messages[msgCurrentPos.element].message, and the !! throws if
            // that message body is null.
            activity.sendMediaRtmMessage(
                activity.messages.get(msgCurrentPos.element).message!!
                    .message_content,
                activity.messages.get(msgCurrentPos.element).message!!
                    .message_type,
                isResend,
                activity.messages.get(msgCurrentPos.element).message!!
                    .message_local_content,
                activity.messages.get(msgCurrentPos.element).message!!
                    .duration,
                msgCurrentPos.element
            )
        }
    }

    /**
     * Not an inner class, so it holds no reference to the listener or the activity; its run body
     * is empty.
     */
    private class SendMediaServerMessageProgressRunnable : Runnable {
        override fun run() {}
    }

    init {
        this.activity = activity
        this.msgCurrentPos = msgCurrentPos
        this.isResend = isResend
    }
}
