/*
 * Turns the voice-connect reply into a running voice chat. On success it uses Global.setAgoraData
 * to store the channel credentials along with the expert id and avatar, then opens
 * VoiceChatActivity. Failure and expired login dismiss the shared loading dialog. Expired login
 * also clears user data, shows a toast and opens LoginActivity. Every callback is skipped when the
 * activity is null, and otherwise runs on the UI thread.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class RequestVoiceConnectDataOpenCallback(
    private val activity: Activity?,
    private val expertId: String?,
    private val expertAvatar: String?,
    private val chatPrice: Double?
) : HttpUtils.HttpCallback {

    override fun onFail() {
        activity?.let {
            it.runOnUiThread {
                ExpertDetailActivity.loadingDialog?.dismiss()
            }
        }
    }

    override fun onLoginExpired() {
        activity?.let {
            it.runOnUiThread {
                ExpertDetailActivity.loadingDialog?.dismiss()
                Global.clearUserData(it)
                AbScreenUtils.showToast(it, "登录过期，请重新登录")
                LoginActivity.launch(it, false, false, true)
            }
        }
    }

    override fun onSuccess(any: Any?) {
        activity?.let {
            it.runOnUiThread {
                val voiceConnectDataBean = any as VoiceConnectDataBean.DataBean

                // The channel data is stored before VoiceChatActivity.launch, which itself
                // receives only the avatar and the price.
                Global.setAgoraData(
                    JLibrary.context,
                    voiceConnectDataBean.agora_app_id,
                    voiceConnectDataBean.agora_access_token,
                    voiceConnectDataBean.agora_channel_name,
                    expertId,
                    expertAvatar
                )
                VoiceChatActivity.launch(
                    it,
                    expertAvatar,
                    chatPrice
                )
                ExpertDetailActivity.loadingDialog?.dismiss()
            }
        }
    }
}
