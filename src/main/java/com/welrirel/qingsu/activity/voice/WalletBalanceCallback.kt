/*
 * Decides from the wallet balance whether a paid call can start. onSuccess treats the data as a
 * Long balance and compares it with a threshold made from chat_price and the free time. When the
 * balance reaches it, the code asks for call data with the free time and the total time as
 * numbers. Below it, the code opens the reserve dialog with the raw free-time string instead.
 * Login expiry clears user data, shows a toast and launches LoginActivity, and failure shows a
 * toast, with both dismissing the loading dialog shared through TarotistDetailActivity's
 * companion.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.TAG
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.loadingDialog
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.requestVoiceConnectDataOpen
import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.showReserveSuccessDialogOpen
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class WalletBalanceCallback(
    private val activity: Activity,
    private val freeTime: String?,
    private val chat_price: Double?,
    private val expert_id: String?,
    private val expert_avatar: String?
) : HttpUtils.HttpCallback{
    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            // The bare cast smart-casts data to Long for the rest of the block and throws
            // ClassCastException for any other type.
            data as Long
            Log.i(TAG, "-queryWalletBalance---AGORA_FREE_TIME_KEY-----：$freeTime")
            Log.i(TAG, "-queryWalletBalance---chat_price-----：$chat_price")
            // the balance has to cover the paid part of the first 5 units beyond the free time
            if (data >= (chat_price!! * (5 - freeTime!!.toInt())).toInt()) {
                // affordable units plus the free time
                val totalTime = data / chat_price + freeTime.toInt()
                // Example: with freeTime "2" and a price of 10.0 the threshold is 30, and a
                // balance of 45 gives a total of 45 / 10.0 + 2 = 6.5, sent as 6 after toLong. A
                // free time of 5 or more makes the threshold 0 or less, and a non-numeric free
                // time throws NumberFormatException.
                requestVoiceConnectDataOpen(
                    activity, expert_id, expert_avatar, freeTime.toInt(), totalTime.toLong(),
                    chat_price
                )
            } else {
                // The free time reaches this dialog still as a string.
                showReserveSuccessDialogOpen(
                    activity, expert_id, expert_avatar,
                    freeTime, chat_price
                )
            }
        }

    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            loadingDialog?.dismiss()
            Global.clearUserData(activity)
            AbScreenUtils.showToast(activity, "登录过期，请重新登录")
            // LoginActivity is opened directly here, after user data has been cleared.
            LoginActivity.launch(activity, false, false, true)
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            loadingDialog?.dismiss()
            AbScreenUtils.showToast(activity, "余额查询失败")
        }
    }
}
