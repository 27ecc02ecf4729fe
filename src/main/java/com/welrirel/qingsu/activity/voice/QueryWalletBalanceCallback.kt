/*
 * After a wallet balance lookup, decides whether a voice chat with the expert can start. On
 * success it compares the balance with a price threshold, then either requests the voice
 * connection or shows the reserve-success dialog. Failure and expired login dismiss the shared
 * loading dialog and show a toast. Expired login also clears user data and opens LoginActivity.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class QueryWalletBalanceCallback(
    private val activity: Activity,
    private val freeTime: String?,
    private val chatPrice: Double?,
    private val expertId: String?,
    private val expertAvatar: String?
) : HttpUtils.HttpCallback {
    override fun onLoginExpired() {
        activity.runOnUiThread {
            ExpertDetailActivity.loadingDialog?.dismiss()
            Global.clearUserData(activity)
            AbScreenUtils.showToast(activity, "登录过期，请重新登录")
            LoginActivity.launch(activity, false, false, true)
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            ExpertDetailActivity.loadingDialog?.dismiss()
            AbScreenUtils.showToast(activity, "余额查询失败")
        }
    }

    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            val response = data as Long
            Log.i(
                ExpertDetailActivity.TAG,
                "-queryWalletBalance---AGORA_FREE_TIME_KEY-----：$freeTime"
            )
            Log.i(ExpertDetailActivity.TAG, "-queryWalletBalance---chat_price-----：$chatPrice")
            // The threshold is chatPrice times (5 minus freeTime), truncated. For example, price
            // 2.5 with freeTime "2" gives 7.5, which becomes 7, so a balance of 7 passes.
            // chatPrice and freeTime must be non-null, and freeTime must parse as an integer.
            if (response >= (chatPrice!! * (5 - freeTime!!.toInt())).toInt()) {
                //请求连麦
                ExpertDetailActivity.requestVoiceConnectDataOpen(
                    activity,
                    expertId,
                    expertAvatar,
                    chatPrice
                )
            } else {
                ExpertDetailActivity.showReserveSuccessDialogOpen(activity, chatPrice)
            }
        }
    }
}
