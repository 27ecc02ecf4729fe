/*
 * Posted to the UI thread after a successful payment, it logs the event and asks the activity to
 * re-query the wallet balance.
 */
package com.welrirel.qingsu.activity.voice

import android.util.Log

class RechargeCoinSuccessRunnable internal constructor(private val callback: RechargeCoinPayCallBack) :
    Runnable {
    override fun run() {
        Log.i(VoiceChatActivity.TAG, "------queryWalletBalance---语音充值成功------")
        callback.voiceChatActivity.queryWalletBalance()
    }
}
