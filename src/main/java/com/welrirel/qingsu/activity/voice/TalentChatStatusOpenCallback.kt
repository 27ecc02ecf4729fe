/*
 * Handles the reply to an expert call-status query made from the expert detail screen, running
 * every handler on the UI thread of the given activity, so a null activity makes all three do
 * nothing. Status "1" records the expert name and picks the next step from three free-time flags
 * in preferences: getExpFreeTimeOpen with true or false, or queryWalletBalance. Status "2" and "3"
 * dismiss the loading dialog shared through TarotistDetailActivity's companion and show a toast,
 * and "3" also registers a notice through addExpertNotice.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.TAG
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.addExpertNotice
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.getExpFreeTimeOpen
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.loadingDialog
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.queryWalletBalance
import com.welrirel.qingsu.bean.voiceBean.TalentVoiceStatusBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

class TalentChatStatusOpenCallback(
    private val activity: Activity?,
    private val expert_name: String?,
    private val expert_id: String?,
    private val expert_avatar: String?,
    private val chat_price: Double?
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity?.runOnUiThread {
            // The callback expects the unwrapped DataBean rather than the whole
            // TalentVoiceStatusBean, and any other type throws ClassCastException on the UI
            // thread.
            val talentVoiceStatusBean: TalentVoiceStatusBean.DataBean = data as TalentVoiceStatusBean.DataBean
            val voiceStatus: String = talentVoiceStatusBean.voice_status
            // A status other than "1", "2" or "3", including the default empty value, matches no
            // branch, so nothing runs and the loading dialog is not dismissed here.
            when (voiceStatus) {
                "1" -> {
                    // The name goes both to preferences under VOICE_CHAT_EXPERT_NAME_KEY and to
                    // the in-memory Global.AGORA_EXPERT_NAME.
                    SPUtils.putString(
                        JLibrary.context, Global.VOICE_CHAT_EXPERT_NAME_KEY, expert_name
                    )
                    Global.AGORA_EXPERT_NAME = expert_name
                    // The free time stays a string here and is passed on unchanged to whichever
                    // next step is chosen.
                    val freeTime: String = SPUtils.getString(JLibrary.context, Global.AGORA_FREE_TIME_KEY, "")
                    val isShowFreeTime = SPUtils.getBoolean(JLibrary.context, Global.IS_SHOW_FREE_TIME_CHAT_KEY, false)
                    val isHadFreeTime = SPUtils.getBoolean(JLibrary.context, Global.IS_HAD_FREE_TIME_KEY, false)
                    val noFreeTime = SPUtils.getBoolean(JLibrary.context, Global.IS_NO_FREE_TIME_KEY, false)
                    Log.i(
                        TAG,
                        """------------
---freeTime---$freeTime---
---isShowFreeTime---$isShowFreeTime---
---isHadFreeTime---$isHadFreeTime---
---noFreeTime---$noFreeTime---
"""
                    )
                    // Example: isShowFreeTime false and isHadFreeTime true takes this branch
                    // whatever noFreeTime is, while isShowFreeTime true with noFreeTime true goes
                    // to the wallet check.
                    if (!isShowFreeTime && isHadFreeTime) {
                        getExpFreeTimeOpen(
                            activity,
                            expert_id,
                            expert_avatar,
                            freeTime,
                            chat_price,
                            true
                        )
                    } else {
                        // noFreeTime is read only once the first test has failed, and when it is
                        // false the free-time request runs with false as its last argument.
                        if (noFreeTime) {
                            queryWalletBalance(
                                activity, expert_id, expert_avatar, freeTime,
                                chat_price
                            )
                        } else {
                            getExpFreeTimeOpen(
                                activity,
                                expert_id,
                                expert_avatar,
                                freeTime,
                                chat_price,
                                false
                            )
                        }
                    }
                }
                "2" -> {
                    loadingDialog?.dismiss()
                    AbScreenUtils.showToast(
                        activity,
                        "达人正在连麦中，请稍后尝试连麦~"
                    )
                }
                "3" -> {
                    loadingDialog?.dismiss()
                    AbScreenUtils.showToast(
                        activity,
                        "达人已离线，请等待达人空闲时连麦~"
                    )
                    // The not-null assertion throws if no expert id was passed in.
                    addExpertNotice(activity, expert_id!!)
                }
            }
        }
    }

    /**
     * User data is cleared before the login dialog opens, so that dialog starts from a logged-out
     * state.
     */
    override fun onLoginExpired() {
        activity?.runOnUiThread {
            loadingDialog?.dismiss()
            AbScreenUtils.showToast(
                activity,
                "登录过期，请重新登录"
            )
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
        }
    }

    override fun onFail() {
        // Failure handling is left entirely to TalentChatStatusFailTask, which is posted to the UI
        // thread.
        activity?.runOnUiThread(TalentChatStatusFailTask)
    }
}
