/*
 * Runs on the UI thread when payment reports an expired login. It shows a toast and resets the
 * direct-pay popup's status view if the popup is visible. It then clears the stored user data and
 * opens the login dialog, all using the activity reached through the chain of parent callbacks.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

internal class TarotAskCreateOrderPayLoginExpired(parent: TarotAskCreateOrderPayCallback): Runnable {

    private val parent: TarotAskCreateOrderPayCallback = parent

    override fun run() {
        // 登录已过期
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
        Toast.makeText(parent.parent.parent.activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
        // As in the fail handler, the status view is switched back to content only while the popup
        // is still on screen.
        if (DirectPayPopupWindow.instance.isShowing) {
            val view =DirectPayPopupWindow.instance.contentView
            val multipleStatusView = view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            multipleStatusView.showContent()
        }
        // Stored user data is cleared first, so the login dialog opens after the old session data
        // is already gone.
        Global.clearUserData(parent.parent.parent.activity)
        Global.goToLoginDialog(parent.parent.parent.activity)
    }

}
