/*
 * On login expiry during order creation, dismisses the loading dialog and shows a toast. It then
 * calls Global.clearUserData and only after that Global.goToLoginDialog, both on owner.activity.
 */
package com.welrirel.qingsu.activity

import android.widget.Toast

import com.welrirel.qingsu.utils.Global

internal class TarotAskCreateOrderLoginExpiredRunnable(private val owner: EmotionTalkTarotAskCreateOrderCallback): Runnable {
    override fun run() {
        owner.talkActivity.loadingDialog?.dismiss()
        Toast.makeText(owner.activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
        Global.clearUserData(owner.activity)
        Global.goToLoginDialog(owner.activity)
    }

}
