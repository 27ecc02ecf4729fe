/*
 * Handles a polled wallet-balance reply. It turns the balance into paid minutes at chat_price,
 * adds the free minutes, and stores the seconds still usable after the elapsed taskCount in
 * canUseTimeLooper.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log
import com.welrirel.qingsu.utils.HttpUtils

internal class QueryWalletBalanceByLooperCallback(private val activity: VoiceChatActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            // Casts data to Long and divides it by chat_price, so a balance of 500 at a price of
            // 100 gives 5 minutes.
            val dataLong = (data as Long / VoiceChatActivity.chat_price).toLong()
            val canUserTime = dataLong + VoiceChatActivity.freeTime!!
            Log.i(
                VoiceChatActivity.TAG, "-queryWalletBalanceByLooper---AGORA_FREE_TIME_KEY-----：" +
                        VoiceChatActivity.freeTime
            )
            // Two minutes are held back. With 5 paid and 3 free minutes and a taskCount of 100,
            // this gives (8 - 2) * 60 - 100 = 260 seconds.
            activity.canUseTimeLooper = (canUserTime - 2) * 60 - VoiceChatActivity.taskCount
            Log.i(
                VoiceChatActivity.TAG, """----queryWalletBalanceByLooper---
canUseTimeLooper：
${activity.canUseTimeLooper}
wallet_user_time：$canUserTime
taskCount${VoiceChatActivity.taskCount}"""
            )
            // 可用时长超过 120 秒时取消余额不足倒计时
            if (activity.canUseTimeLooper > 120) {
                // Besides stopping the timer, it switches the connection status display to 2. At
                // 120 seconds or less nothing changes.
                activity.cancel2ShortBalanceTimer()
                activity.showVoiceConnectionStatus(2)
            }

        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
        }
    }

}
