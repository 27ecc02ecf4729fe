/*
 * Waits out the reconnect window for a voice chat. Ticks do nothing, and when the timer finishes
 * it goes to the result screen with code 2 and the elapsed taskCount time.
 */
package com.welrirel.qingsu.activity.voice

import android.os.CountDownTimer
import android.util.Log
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global

/**
 * 重连倒计时
 */
internal class ReconnectTimer(private val activity: VoiceChatActivity, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * The navigation goes through Global.whenActivityEnable and runs inside the OnActivityEnable
     * callback, so the jump to the result screen happens there rather than directly at finish.
     */
    override fun onFinish() {
        Global.whenActivityEnable(null, activity, false, object : OnActivityEnable {
            override fun callback() {
                Log.i(
                    "KryonetManager",
                    "--- 重连倒计时结束---reconnectTimer---"
                )
                activity.goToVoiceResultActivity(
                    2,
                    VoiceChatActivity.getTimeString(
                        VoiceChatActivity.taskCount
                    )
                )
            }
        })

    }

    override fun onTick(millisUntilFinished: Long) {
    }

}
