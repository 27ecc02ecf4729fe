/*
 * Applies a voice chat result on the UI thread. It stores the result in the activity's shared
 * static field and logs it, then copies the paid coin amount into the activity and redraws the
 * summary.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log

import com.welrirel.qingsu.bean.voiceBean.VoiceChatResultBean

class VoiceChatResultRunnable(
    private val callback: VoiceChatResultCallback,
    private val data: Any?
) : Runnable {

    override fun run() {
        VoiceNoNetworkResultActivity.voiceChatResultDataBean=data as VoiceChatResultBean.DataBean
        Log.i(
            "getVoiceChatResult----",
            VoiceNoNetworkResultActivity.voiceChatResultDataBean.toString() + ""
        )
        // This line throws if the data or its paid_coin is null, because both are force-unwrapped.
        callback.activity.paid_coin = VoiceNoNetworkResultActivity.voiceChatResultDataBean!!.paid_coin!!
        callback.activity.setVoiceData()
    }
}
