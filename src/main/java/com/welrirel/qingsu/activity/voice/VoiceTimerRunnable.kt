/*
 * Each run posts VoiceTimerTickRunnable to the activity's UI thread, so it can be run from any
 * thread while the views are still updated on the UI thread.
 */
package com.welrirel.qingsu.activity.voice

/**
 * 功能描述：计时线程
 */
class VoiceTimerRunnable internal constructor(voiceChatActivity: VoiceChatActivity) : Runnable {
    internal val voiceChatActivity: VoiceChatActivity

    override fun run() {
        voiceChatActivity.runOnUiThread(VoiceTimerTickRunnable(this))
    }

    init {
        this.voiceChatActivity = voiceChatActivity
    }
}
