/*
 * A TimerTask that, when it fires on its timer thread, posts ConnectWaitTimeoutRunnable to the
 * activity's UI thread.
 */
package com.welrirel.qingsu.activity.voice

import java.util.TimerTask

/**
 * 功能描述：链接定时任务线程
 */
class ConnectWaitTimerTask(voiceChatActivity: VoiceChatActivity) : TimerTask() {
    internal val voiceChatActivity: VoiceChatActivity

    init {
        this.voiceChatActivity = voiceChatActivity
    }

    override fun run() {
        voiceChatActivity.runOnUiThread(ConnectWaitTimeoutRunnable(this))
    }

}
