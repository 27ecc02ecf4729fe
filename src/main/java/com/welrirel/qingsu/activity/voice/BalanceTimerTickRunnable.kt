/*
 * Runs on the UI thread once for each tick of TwoShortBalanceCountDownTimer, writing the remaining
 * balance talk time into the talking layout's timer text and logging it.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log
import android.view.View
import android.widget.TextView
import com.welrirel.qingsu.R

class BalanceTimerTickRunnable internal constructor(
    private val timer: TwoShortBalanceCountDownTimer,
    private val millisUntilFinished: Long
) :
    Runnable {
    override fun run() {
        val ll_layout_voice_talking = timer.voiceChatActivity.findViewById<View>(R.id.layout_voice_chat_talking)
        val tv_balance_times = ll_layout_voice_talking
            .findViewById<TextView>(R.id.tv_balance_timer)
        // Milliseconds are truncated to whole seconds before formatting, so 59999 ms shows as 59
        // seconds.
        tv_balance_times.text = "余额还剩下连麦时长 " +
                VoiceChatActivity.Companion.getTimeString((millisUntilFinished / 1000).toInt())
        Log.i(
            VoiceChatActivity.Companion.TAG,
            "-----millisUntilFinished-----" + millisUntilFinished / 1000
        )
    }

}
