/*
 * Handles the wallet balance fetched after a recharge during a call. It reads the price, free time
 * and task count from VoiceChatActivity's companion, sets the connection status to 2 and logs the
 * derived time. The login-expiry and failure handlers post empty blocks.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log
import com.welrirel.qingsu.utils.HttpUtils

internal class VoiceChatWalletBalanceCallback(private val activity: VoiceChatActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        activity.runOnUiThread {
            val balance = data as Long
            Log.i(
                VoiceChatActivity.TAG, "------queryWalletBalance---语音充值完查询余额成功------" +
                        data
            )
            // Example: a balance of 105 at a price of 10 gives 10 once toLong truncates, and 3
            // free units make 13. freeTime!! throws if it is null.
            val max_time = (balance as Long / VoiceChatActivity.chat_price).toLong()
            val canUserTime = max_time + VoiceChatActivity.freeTime!!

            Log.i(
                VoiceChatActivity.TAG, "-queryWalletBalance---AGORA_FREE_TIME_KEY-----：" +
                        VoiceChatActivity.freeTime
            )

            activity.showVoiceConnectionStatus(2)
            // Two units are held back and the rest is multiplied by 60, less taskCount, so 13
            // units with taskCount 30 gives 11 × 60 − 30 = 630.
            val canUseTime = (canUserTime - 2) * 60 - VoiceChatActivity.taskCount
            Log.i(
                VoiceChatActivity.TAG, """----queryWalletBalance---
canUserTime：
$canUseTime
wallet_user_time：$canUserTime
taskCount${VoiceChatActivity.taskCount}"""
            )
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
