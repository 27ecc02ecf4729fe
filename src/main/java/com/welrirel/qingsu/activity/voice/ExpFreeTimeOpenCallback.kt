/*
 * Reply to the free-time request made from the tarotist detail screen. A reply's total_time is
 * saved as the call free time, then freeTimeType picks the next step: true shows the reservation
 * success dialog, false goes on to the wallet balance query, both with the expert and that free
 * time. Failure and login expiry close the shared loading dialog of TarotistDetailActivity and
 * show a toast; login expiry also clears the user data before the login dialog. With a null
 * activity nothing runs.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.TAG
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.loadingDialog
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.queryWalletBalance
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.showReserveSuccessDialog
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class ExpFreeTimeOpenCallback(
    private val activity: Activity?,
    private val freeTimeType: Boolean,
    private val expert_id: String?,
    private val expert_avatar: String?,
    private val chat_price: Double?
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity?.runOnUiThread {
            val bean: FreeTimeBean.DataBean = data as FreeTimeBean.DataBean
            Log.i(TAG, "getExpFreeTimeOpen----free_time" + bean.total_time)
            // The stored free time is the full total_time, while GetFreeTimeOpenCallback stores
            // reward_total_time instead.
            Global.setAgoraFreeTime(JLibrary.context, bean.total_time)
            if (freeTimeType) {
                showReserveSuccessDialog(
                    activity,
                    expert_id,
                    expert_avatar,
                    bean.total_time,
                    chat_price
                )
            } else {
                queryWalletBalance(
                    activity, expert_id, expert_avatar,
                    bean.total_time, chat_price
                )
            }
        }
    }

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
        activity?.runOnUiThread {
            loadingDialog?.dismiss()
            AbScreenUtils.showToast(
                activity,
                "网络异常，请稍后重试！"
            )
        }
    }
}
