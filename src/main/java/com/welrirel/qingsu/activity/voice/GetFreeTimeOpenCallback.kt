/*
 * Reply to the free-time request from the expert detail screen, deciding how a voice consultation
 * starts. The reward time is stored as the call free time, and reward time plus balance divided by
 * chatPrice must reach 5 for a call. Then a reward time above zero (after toInt) shows the
 * reservation success dialog, and zero goes straight to the voice connect request. Below 5,
 * showReserveSuccessDialogOpen shows with the price. Failure and login expiry close
 * ExpertDetailActivity's shared loading dialog; login expiry also clears the user and opens
 * LoginActivity instead of a dialog.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class GetFreeTimeOpenCallback(
    private val activity: Activity?,
    private val chatPrice: Double?,
    private val expertId: String?,
    private val expertAvatar: String?
) : HttpUtils.HttpCallback {
    override fun onFail() {
        activity?.let {
            it.runOnUiThread {
                ExpertDetailActivity.loadingDialog?.dismiss()
                AbScreenUtils.showToast(it, "网络异常，请稍后重试！")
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
                val dataBean = any as FreeTimeBean.DataBean
                Log.i(
                    ExpertDetailActivity.TAG,
                    "getExpFreeTimeOpen----free_time" + dataBean.reward_total_time
                )
                Global.setAgoraFreeTime(JLibrary.context, dataBean.reward_total_time)
                // Example: reward 2, balance 600 and chatPrice 200 give 2 + 3 = 5, which is
                // enough; reward 0 with balance 400 gives 2, which is not.
                if (dataBean.reward_total_time!!.toDouble() + dataBean.balance!!.toDouble() / chatPrice!! >= 5) {
                    if (dataBean.reward_total_time!!.toInt() > 0) {
                        ExpertDetailActivity.showReserveSuccessDialog(
                            it,
                            expertId,
                            expertAvatar, dataBean.reward_total_time, chatPrice
                        )
                    } else {
                        ExpertDetailActivity.requestVoiceConnectDataOpen(
                            it,
                            expertId,
                            expertAvatar,
                            chatPrice
                        )
                    }
                } else {
                    ExpertDetailActivity.showReserveSuccessDialogOpen(it, chatPrice)
                }
            }
        }
    }
}
