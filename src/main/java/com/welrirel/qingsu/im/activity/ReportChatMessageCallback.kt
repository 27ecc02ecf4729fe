package com.welrirel.qingsu.im.activity

import android.app.Activity
import com.google.gson.Gson
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.im.utils.AgoraRtmChatManager
import com.welrirel.qingsu.utils.ToastUtils
import io.agora.rtm.SendMessageOptions

class ReportChatMessageCallback(
    private val messageData: Message,
    private val activity: Activity
) : RetrofitHttpCallback {
    /**
     * Builds an RTM message whose text is the Gson JSON of messageData and sends it to the chat's
     * peer, kept for it while it is offline; nothing happens when getRtmClient returns null.
     */
    override fun onSuccess(data: Any?) {
        val rtmClient = AgoraRtmChatManager.rtmClient
        val rtmMessage = rtmClient?.createMessage()
        rtmMessage?.setText(Gson().toJson(this.messageData))
        rtmClient?.sendMessageToPeer(ChatActivity.expertId_im, rtmMessage, SendMessageOptions().apply { enableOfflineMessaging = true }, null)
    }

    override fun onLoginExpired() {
        ToastUtils.showInCenter(
            this.activity,
            "登录过期，请退出重试！"
        )
    }

    override fun onFail() {
    }
}
