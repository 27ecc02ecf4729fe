/*
 * When the session expires during payment, logs and toasts it, resets the shared pay popup's
 * status view if showing, then clears user data and opens the login dialog.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.util.Log
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

class PayLoginExpiredRunnable(var payCallback: PayCallbackImpl) : Runnable{
    override fun run() {
        Log.i(AstrolabeAskMainActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
        Toast.makeText(payCallback.owner.callback.payActivity, "登录已过期，请重新登录", Toast.LENGTH_SHORT)
            .show()
        val payDialog = DirectPayPopupWindow.instance
        if(payDialog.isShowing){
            val layoutView: MultipleStatusView = payDialog.contentView.findViewById(R.id.multiple_status_view)
            layoutView.showContent()
        }
        // Unlike fail and cancel, this path also clears stored user data and asks the user to log
        // in again.
        Global.clearUserData(payCallback.owner.callback.payActivity)
        Global.goToLoginDialog(payCallback.owner.callback.payActivity)
    }
}
