/*
 * Routes the result of an expert voice-status check to the next step of opening a voice chat.
 * Every callback does nothing when the activity is null, and otherwise runs on the UI thread. The
 * shared ExpertDetailActivity.loadingDialog is dismissed on failure, on expired login and for
 * statuses "2" and "3". Status "1" leaves the dialog up while getExpFreeTimeOpen continues the
 * chain. On expired login, stored user data is cleared before LoginActivity opens.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.bean.voiceBean.TalentVoiceStatusBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class GetTalentChatStatusOpenCallback(
    private val activity: Activity?,
    private val expertId: String?,
    private val expertAvatar: String?,
    private val chatPrice: Double?

): HttpUtils.HttpCallback {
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
                LoginActivity.launch(it, false, false, true)
            }
        }
    }

    override fun onSuccess(any: Any?) {
        activity?.let {
            it.runOnUiThread {
                val dataBean = any as TalentVoiceStatusBean.DataBean
                // Only the strings "1", "2" and "3" are matched, and any other value does nothing.
                when (dataBean.voice_status) {
                    "1" -> {
                        //请求领取免费时间
                        ExpertDetailActivity.getExpFreeTimeOpen(
                            it,
                            expertId,
                            expertAvatar,
                            chatPrice
                        )
                    }
                    "2" -> {
                        ExpertDetailActivity.loadingDialog?.dismiss()
                        AbScreenUtils.showToast(it, "达人正在连麦中，请稍后尝试连麦~")
                    }
                    "3" -> {
                        //达人离线
                        ExpertDetailActivity.loadingDialog?.dismiss()
                        // Precondition: expertId must be non-null on this path, because !! throws
                        // on null.
                        ExpertDetailActivity.addExpertNotice(
                            it,
                            expertId!!
                        )
                    }
                }
            }
        }
    }
}
