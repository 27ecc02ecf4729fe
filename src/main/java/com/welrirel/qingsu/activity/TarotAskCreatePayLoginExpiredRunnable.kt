package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

internal class TarotAskCreatePayLoginExpiredRunnable(private val owner: TarotAskCreatePayCallback): Runnable {
    override fun run() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
        // hostActivity is reached through three owner links.
        Toast.makeText(owner.owner.owner.hostActivity,"登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
        val payDialog = DirectPayPopupWindow.instance
        // The status view is switched back to content only while the shared pay popup is showing.
        if (payDialog.isShowing){
            val popupWindowView = payDialog.contentView
            val statusView = popupWindowView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            statusView.showContent()
        }
        // User data is cleared before the login dialog opens.
        Global.clearUserData(owner.owner.owner.hostActivity)
        Global.goToLoginDialog(owner.owner.owner.hostActivity)
    }

}
