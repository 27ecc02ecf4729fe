/*
 * Handles the reply to a request for an expert's voice chat status and branches on the UI thread
 * by the status string. It first stores the status on the detail activity. Status "1" reads three
 * stored flags and a stored key from shared preferences. It then either opens a free chat or
 * checks the wallet balance, through static calls on TarotistDetailActivity. Statuses "2" and "3"
 * show toasts, and "3" also registers a notice for the expert. A failure does nothing, and an
 * expired login posts a runnable that is given this callback.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.bean.voiceBean.TalentVoiceStatusBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

/**
 * 获取当前达人的聊天状态
 * */
internal class TalentChatStatusCallback constructor(private val detailActivity: TarotistDetailActivity, private val activity: Activity,private val expertId: String?) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // Any status other than "1", "2" or "3" falls through the when with no action.
        detailActivity.runOnUiThread { // status: 1可以沟通,2正忙,3已离线,
            val dataBean = data as TalentVoiceStatusBean.DataBean
            detailActivity.voice_status = dataBean.voice_status
            when (detailActivity.voice_status) {
                "1" -> {
                    val ftk = SPUtils.getString(JLibrary.context, Global.AGORA_FREE_TIME_KEY, "")
                    val isShowFreeTime = SPUtils.getBoolean(JLibrary.context, Global.IS_SHOW_FREE_TIME_CHAT_KEY, false)
                    val isHadFreeTime = SPUtils.getBoolean(JLibrary.context, Global.IS_HAD_FREE_TIME_KEY, false)
                    val noFreeTime = SPUtils.getBoolean(JLibrary.context, Global.IS_NO_FREE_TIME_KEY, false)
                    Log.i(TarotistDetailActivity.TAG, "isShowFreeTime$isShowFreeTime")
                    Log.i(TarotistDetailActivity.TAG, "isHadFreeTime$isHadFreeTime")
                    Log.i(TarotistDetailActivity.TAG, "noFreeTime$noFreeTime")
                    // The free chat opens with true only when the show flag is unset and the
                    // had-free-time flag is set; for example, false and true take this branch
                    // whatever noFreeTime holds.
                    if (!isShowFreeTime && isHadFreeTime) {
                        //免费聊天
                        TarotistDetailActivity.getExpFreeTimeOpen(activity, expertId, TarotistDetailActivity.expert_avatar, ftk, TarotistDetailActivity.talent_chat_price,true)
                    } else {
                        if (noFreeTime) {//无/过期
                            //计费聊天
                            TarotistDetailActivity.queryWalletBalance(activity, expertId, TarotistDetailActivity.expert_avatar, ftk, TarotistDetailActivity.talent_chat_price)
                        } else {//正常免费聊天(在赠送期内)
                            TarotistDetailActivity.getExpFreeTimeOpen(activity, expertId, TarotistDetailActivity.expert_avatar, ftk, TarotistDetailActivity.talent_chat_price,false)
                        }
                    }
                }
                "2" -> {
                    AbScreenUtils.showToast(activity, "达人正在连麦中，请稍后尝试连麦~")
                }
                "3" -> {
                    AbScreenUtils.showToast(activity, "达人已离线，请等待达人空闲时连麦~")
                    // expertId is asserted non-null here, so a null id throws after the toast is
                    // shown.
                    TarotistDetailActivity.addExpertNotice(activity, expertId!!)
                }
            }
        }
    }

    override fun onFail() {
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(TalentLoginExpiredRunnable(this))
    }
}
