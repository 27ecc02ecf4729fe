/*
 * Counts down the talk time the balance still covers. On each tick it writes the remaining seconds
 * into the talking layout's balance text, and when time runs out it sends VoiceChatActivity to its
 * result screen.
 */
package com.welrirel.qingsu.activity.voice

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import com.welrirel.qingsu.R

/**
 * 显示余额剩余连麦时长的倒计时
 */
internal class OneShortBalanceTimer(private val activity: VoiceChatActivity, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Integer division drops the remainder, so 65,999 ms is shown as 65 seconds. The views are
     * looked up again on the UI thread at every tick.
     */
    override fun onTick(millisUntilFinished: Long) {
        activity.runOnUiThread {
            val mLayoutVoiceChatTalking1 = activity.findViewById<View>(R.id.layout_voice_chat_talking)
            val mTvBalanceTimer1 = mLayoutVoiceChatTalking1.findViewById<TextView>(R.id.tv_balance_timer)
            mTvBalanceTimer1.text = "余额还剩下连麦时长 " + VoiceChatActivity.getTimeString((millisUntilFinished / 1000).toInt())
            Log.i(VoiceChatActivity.TAG, "-----millisUntilFinished-----" + millisUntilFinished / 1000)
        }
    }

    /**
     * The time passed on comes from VoiceChatActivity.taskCount through getTimeString, not from
     * the time left on this timer.
     */
    override fun onFinish() {
        activity.goToVoiceResultActivity(1, VoiceChatActivity.getTimeString(
            VoiceChatActivity.taskCount
        ), 0, false)
    }
}
