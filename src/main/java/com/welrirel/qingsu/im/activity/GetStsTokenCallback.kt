/*
 * Continues sending a chat image or voice message once an STS token request returns. On success it
 * stores the token as the OSS config, initialises the OSS client with it, picks the local file and
 * uploads it. It hands onUploadListener to the upload, so later progress and result events go
 * there. On login expiry or failure it instead posts a runnable to the UI thread that saves a null
 * OSS config and marks the message at msgCurrentPos as a server-side failure. Each callback does
 * nothing once the activity is destroyed or finishing.
 */
package com.welrirel.qingsu.im.activity

import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.R
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.bean.MessageBean
import com.welrirel.qingsu.utils.HttpUtils

internal class GetStsTokenCallback(activity: ChatActivity, messageType: Int, fileName: String,
                                   voiceDuration: Int, onUploadListener: OSSPutObject.OnUploadListener,
                                   msgCurrentPos: Int) : HttpUtils.HttpCallback {
    private val activity: ChatActivity
    private val messageType: Int
    private val fileName: String
    private val voiceDuration: Int
    private val onUploadListener: OSSPutObject.OnUploadListener
    /**
     * Index into activity.messages of the pending bubble, read only by the two failure runnables.
     */
    private val msgCurrentPos: Int

    override fun onSuccess(data: Any) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            val stsTokenObj: StsTokenBean.DataBean = data as StsTokenBean.DataBean
            activity.saveOSSConfigInfo(activity, stsTokenObj) //保存OSS配置
            OSSPutObject.initOSSClient(activity, stsTokenObj) //初始化OSS客户端
            var chatFilePath: String?
            if (messageType == Message.TYPE_RECORD) {
                chatFilePath = (activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath
                        + ChatActivity.chatRecordDirectory
                        + activity.recordFileName)
            } else {
                chatFilePath = activity.imgFilePath
            }

            // The object key prefix depends only on TYPE_IMG: an image named a.jpg goes to the
            // image folder, while any other type goes under the voice folder.
            OSSPutObject.uploadChatMediaFile(activity, ChatActivity.expert_id, ChatActivity.expert_name,
                    ChatActivity.expert_avatar, messageType,
                    (if (messageType == Message.TYPE_IMG) "tarot/tarot-app/message/tarot/image/" + fileName
                    else "tarot/tarot-app/message/tarot/voice/" + fileName),
                    chatFilePath, activity.is_read, voiceDuration, onUploadListener)
        }
    }

    override fun onLoginExpired() {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(GetStsTokenLoginExpiredRunnable())
        }
    }

    override fun onFail() {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(GetStsTokenFailRunnable())
        }
    }

    /**
     * Behaves exactly like GetStsTokenFailRunnable: it saves a null OSS config, flags the bubble
     * as a server failure, redraws it and scrolls to it.
     */
    internal inner class GetStsTokenLoginExpiredRunnable : Runnable {
        override fun run() {
            activity.saveOSSConfigInfo(activity, null)
            val bean: MessageBean? = activity.messages.get(msgCurrentPos)
            // The !! throws if no message is stored at that index.
            bean!!.sendingState = MessageBean.SENDING_SERVER_FAIL
            activity.messageAdapter?.notifyItemChanged(msgCurrentPos)
            activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                    .smoothScrollToPosition(msgCurrentPos)
        }
    }

    internal inner class GetStsTokenFailRunnable : Runnable {
        override fun run() {
            activity.saveOSSConfigInfo(activity, null)
            val bean: MessageBean? = activity.messages.get(msgCurrentPos)
            bean!!.sendingState = MessageBean.SENDING_SERVER_FAIL
            activity.messageAdapter?.notifyItemChanged(msgCurrentPos)
            activity.findViewById<RecyclerView>(R.id.messageRecyclerView)
                    .smoothScrollToPosition(msgCurrentPos)
        }
    }

    init {
        this.activity = activity
        this.messageType = messageType
        this.fileName = fileName
        this.voiceDuration = voiceDuration
        this.onUploadListener = onUploadListener
        this.msgCurrentPos = msgCurrentPos
    }
}
