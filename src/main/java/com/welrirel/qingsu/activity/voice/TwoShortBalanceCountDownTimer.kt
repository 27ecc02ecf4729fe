/*
 * Counts down the remaining balance talk time. Each tick posts BalanceTimerTickRunnable to the UI
 * thread to show what is left, and on finish the activity opens the voice result screen with type
 * 1 and the elapsed time from taskCount.
 */
package com.welrirel.qingsu.activity.voice

import android.os.CountDownTimer

class TwoShortBalanceCountDownTimer(
    internal val voiceChatActivity: VoiceChatActivity,
    millisInFuture: Long,
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        voiceChatActivity.runOnUiThread(
            BalanceTimerTickRunnable(
                this,
                millisUntilFinished
            )
        )
    }

    override fun onFinish() {
        voiceChatActivity.goToVoiceResultActivity(
            1,
            VoiceChatActivity.Companion.getTimeString(VoiceChatActivity.taskCount), 0, false
        )
    }

}
