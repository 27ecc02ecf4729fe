/*
 * Ends an unanswered call by posting the ringtone-stop event, opening the no-answer result screen
 * for Global.AGORA_EXPERT_ID, and then finishing the given activity.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.utils.Global
import org.greenrobot.eventbus.EventBus

class VoiceChatCancelChatRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        EventBus.getDefault().post(AnyEvent(VoiceChatActivity.EVENT_STOP_PLRY_RINGTON))
        VoiceNoAnswerResultActivity.launch(activity, Global.AGORA_EXPERT_ID)
        activity?.finish()
    }
}
