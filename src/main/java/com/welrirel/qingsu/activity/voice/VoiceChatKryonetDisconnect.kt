/*
 * Closes the voice call after the Kryonet connection drops, first posting events that stop the
 * ringtone and the no-network timer. When VoiceChatActivity.isConnect is true, it opens the
 * no-network result screen with the elapsed time stored under taskCountTimekey and the expert
 * avatar.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.events.AnyEvent
import com.welrirel.qingsu.utils.SPUtils
import org.greenrobot.eventbus.EventBus

class VoiceChatKryonetDisconnect(private val activity: Activity) : Runnable {
    override fun run() {
        EventBus.getDefault().post(AnyEvent(VoiceChatActivity.EVENT_STOP_PLRY_RINGTON))
        EventBus.getDefault().post(AnyEvent(VoiceChatActivity.EVENT_STOP_NO_NEIWORK_TIMER))
        Log.i("kryonetDisconnect", VoiceChatActivity.isConnect.toString())
        val taskCountTimekey = SPUtils.getInt(VoiceChatActivity.instance, "taskCountTimekey", 0)
        if (VoiceChatActivity.isConnect) {
            // The result screen is launched only from a live activity, but the task is removed in
            // both branches.
            if (!activity!!.isDestroyed && !activity!!.isFinishing) {
                VoiceNoNetworkResultActivity.launch(activity, VoiceChatActivity.getTimeString(taskCountTimekey), VoiceChatActivity.expert_avatar)
            }
            activity?.finishAndRemoveTask()
        } else {
            activity?.finishAndRemoveTask()
        }
    }
}
