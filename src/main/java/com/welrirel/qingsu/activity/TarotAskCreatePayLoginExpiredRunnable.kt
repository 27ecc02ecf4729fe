/*
 * Pay login-expired runnable that logs the event and shows a toast on the activity behind
 * owner.runnable.callback. It then switches a showing DirectPayPopupWindow's status view back to
 * content. Finally it calls Global.clearUserData and Global.goToLoginDialog on that same activity.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

internal class TarotAskCreatePayLoginExpiredRunnable(private val owner: OnPayResultCallback): Runnable {
    override fun run() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
        // The activity is reached through the success runnable and the order callback.
        Toast.makeText(owner.runnable.callback.activity,"登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
        val payDialog = DirectPayPopupWindow.instance
        // Only a visible popup is touched, and its content view must contain multiple_status_view
        // for the lookup below to find a view.
        if (payDialog.isShowing){
            val popupWindowView = payDialog.contentView
            val statusView = popupWindowView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            statusView.showContent()
        }
        // User data is cleared before the login dialog opens, in the same order as the
        // order-creation expiry path.
        Global.clearUserData(owner.runnable.callback.activity)
        Global.goToLoginDialog(owner.runnable.callback.activity)
    }

}
