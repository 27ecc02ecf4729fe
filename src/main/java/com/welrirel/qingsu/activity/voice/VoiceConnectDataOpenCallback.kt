/*
 * Handles the reply that carries a call's app id, token and channel name. On success it stores
 * them with the expert id and avatar through Global.setAgoraData, opens VoiceChatActivity with the
 * avatar and price, and then dismisses the loading dialog shared through TarotistDetailActivity's
 * companion. Failure only dismisses that dialog, while login expiry also shows a toast, clears
 * user data and opens the login dialog. Every handler first checks for a null activity and then
 * runs on that activity's UI thread.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity

import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class VoiceConnectDataOpenCallback(
    activity: Activity?,
    expertId: String?,
    expertAvatar: String?,
    chatPrice: Double
) : HttpUtils.HttpCallback {
    private val activity: Activity?
    private val expertId: String?
    private val expertAvatar: String?
    private val chatPrice: Double
    override fun onSuccess(obj: Any?) {
        if (activity != null) {
            activity.runOnUiThread {
                // The cast is a plain as to the declared type, so a null obj throws there and the
                // later ?. reads see a non-null bean.
                val data: VoiceConnectDataBean.DataBean? =
                    obj as VoiceConnectDataBean.DataBean
                val appId = data?.agora_app_id
                val token = data?.agora_access_token
                val channelName = data?.agora_channel_name
                // The credentials are stored before the launch because VoiceChatActivity.launch
                // receives only the avatar and the price.
                Global.setAgoraData(JLibrary.context, appId, token, channelName, expertId, expertAvatar)
                VoiceChatActivity.launch(
                    activity,
                    expertAvatar,
                    chatPrice
                )
                // The loading dialog is dismissed only after the launch call.
                TarotistDetailActivity.loadingDialog?.dismiss()
            }
        }
    }

    override fun onFail() {
        if (activity != null) {
            activity.runOnUiThread {
                TarotistDetailActivity.loadingDialog?.dismiss()
            }
        }
    }

    override fun onLoginExpired() {
        if (activity != null) {
            activity.runOnUiThread {
                TarotistDetailActivity.loadingDialog?.dismiss()
                AbScreenUtils.showToast(activity, "登录过期，请重新登录")
                Global.clearUserData(activity)
                Global.goToLoginDialog(activity)
            }
        }
    }

    /**
     * The read-only properties declared above get their single assignment here from the
     * constructor arguments.
     */
    init {
        this.activity = activity
        this.expertId = expertId
        this.expertAvatar = expertAvatar
        this.chatPrice = chatPrice
    }
}
