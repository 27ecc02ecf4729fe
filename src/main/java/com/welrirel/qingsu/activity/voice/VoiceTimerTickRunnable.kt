/*
 * Advances the call timer by one: it increments the shared taskCount, shows the formatted time,
 * updates the floating window's time, and saves the count under taskCountTimekey.
 */
package com.welrirel.qingsu.activity.voice

import android.widget.TextView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.im.floatingwindow.IMFloatingService
import com.welrirel.qingsu.utils.SPUtils

class VoiceTimerTickRunnable internal constructor(private val runnable: VoiceTimerRunnable) :
    Runnable {
    override fun run() {
        val recording_time = runnable.voiceChatActivity.findViewById<TextView>(R.id.tv_voice_time)
        VoiceChatActivity.taskCount++
        recording_time!!.text = VoiceChatActivity.Companion.getTimeString(VoiceChatActivity.taskCount)
        IMFloatingService.Companion.setChatTime()
        //实时存储
        SPUtils.putInt(runnable.voiceChatActivity, "taskCountTimekey", VoiceChatActivity.taskCount)
    }
}
