/*
 * Opens the voice result screen with type 3 and the elapsed time formatted from taskCount.
 */
package com.welrirel.qingsu.activity.voice

class ConnectWaitTimeoutRunnable internal constructor(private val task: ConnectWaitTimerTask) :
    Runnable {
    override fun run() {
        task.voiceChatActivity.goToVoiceResultActivity(
            3,
            VoiceChatActivity.getTimeString(VoiceChatActivity.taskCount)
        )
    }
}
