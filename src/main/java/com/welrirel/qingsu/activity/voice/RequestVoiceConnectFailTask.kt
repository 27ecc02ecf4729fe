/*
 * Singleton Runnable that dismisses the shared companion loading dialog, if one is set.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.loadingDialog

object RequestVoiceConnectFailTask : Runnable {
    override fun run() {
        loadingDialog?.dismiss()
    }

}
