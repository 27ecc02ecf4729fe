/*
 * Handles the reply to the check of whether this user may still message the expert today, moving
 * each outcome onto the UI thread. A successful reply is cast to ExpertAvailableNumBean.DataBean.
 * When message_status is true, the stored message type, resend flag, resend position and voice
 * duration go unchanged to activity.canSendMediaMessage; otherwise a toast reports the daily quota
 * as used up. Failure and login expiry only show a centred toast and leave the message list
 * untouched.
 */
package com.welrirel.qingsu.im.activity

import android.util.Log
import com.welrirel.qingsu.im.model.ExpertAvailableNumBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils

internal class SendMediaMessageCallback constructor(activity: ChatActivity, messageType: Int,
                                                    isResend: Boolean, resendPosi: Int,
                                                    voiceDuration: Int) : HttpUtils.HttpCallback {
    private val activity: ChatActivity
    private val messageType: Int
    private val isResend: Boolean
    /**
     * Position of the message being resent; it is only passed through to canSendMediaMessage.
     */
    private val resendPosi: Int
    private val voiceDuration: Int
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread(SendMediaMessageSuccessRunnable(data))
    }

    override fun onFail() {
        activity.runOnUiThread(SendMediaMessageFailRunnable())
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(SendMediaMessageLoginExpiredRunnable())
    }

    internal inner class SendMediaMessageLoginExpiredRunnable : Runnable {
        override fun run() {
            ToastUtils.showInCenter(activity, "登录过期，请退出重试！")
        }
    }

    internal inner class SendMediaMessageFailRunnable : Runnable {
        override fun run() {
            ToastUtils.showInCenter(activity, "查询与咨询师聊天状态失败！")
        }
    }

    internal inner class SendMediaMessageSuccessRunnable(private val data: Any?) : Runnable {
        override fun run() {
            // The cast throws if data is null or of another type.
            val bean: ExpertAvailableNumBean.DataBean = data as ExpertAvailableNumBean.DataBean
            Log.i(ChatActivity.TAG, "----getAvailableNum----" + bean.message_status)
            Log.i(ChatActivity.TAG, "----Global.is_count----" + Global.is_count)
            // messageStatus: true：可发送信息  false：不可发送信息
            if (bean.message_status!!) {
                activity.canSendMediaMessage(messageType, isResend, resendPosi, voiceDuration)
            } else {
                AbScreenUtils.showToast(activity, "今日与该咨询师发送条数已用完！")
            }
        }
    }

    init {
        this.activity = activity
        this.messageType = messageType
        this.isResend = isResend
        this.resendPosi = resendPosi
        this.voiceDuration = voiceDuration
    }
}
