/*
 * Singleton Runnable that dismisses the shared companion loading dialog when present.
 */
package com.welrirel.qingsu.activity.voice

import com.welrirel.qingsu.activity.voice.TarotistDetailActivity.Companion.loadingDialog

object TalentChatStatusFailTask : Runnable {
    override fun run() {
        loadingDialog?.dismiss()
    }
}
