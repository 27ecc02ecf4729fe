/*
 * Runnable that CouponPaidPayCallback posts to the UI thread when login has expired. It logs,
 * shows a toast asking the user to log in again, and returns the pay popup's status view to its
 * content if the popup is open. It then clears the stored user data before opening the login
 * dialog.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

internal class CouponPaidLoginExpiredTask(private val callback: CouponPaidPayCallback) : Runnable {

    override fun run() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
        Toast.makeText(callback.activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
        // The popup is a shared singleton, and its view is touched only while it is showing.
        if (DirectPayPopupWindow.instance.isShowing) {
            DirectPayPopupWindow.instance.contentView
                .findViewById<MultipleStatusView>(R.id.multiple_status_view)
                .showContent()
        }
        Global.clearUserData(callback.activity)
        Global.goToLoginDialog(callback.activity)
    }
}
