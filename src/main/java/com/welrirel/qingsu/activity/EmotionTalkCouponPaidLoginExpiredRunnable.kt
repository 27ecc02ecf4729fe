/*
 * Handles an expired login during coupon payment by telling the user and resetting the open
 * direct-pay popup to its content. It then clears the stored user data and shows the login dialog.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

internal class EmotionTalkCouponPaidLoginExpiredRunnable(private val parent: EmotionTalkCouponPaidCallback) : Runnable {
        /**
         * Posted to the UI thread by EmotionTalkCouponPaidCallback.onLoginExpired, so the toast
         * and popup calls run there.
         */
        override fun run() {
            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
            Toast.makeText(parent.activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
            if (DirectPayPopupWindow.instance.isShowing) {
                DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
            }
            Global.clearUserData(parent.activity)
            Global.goToLoginDialog(parent.activity)
        }
    }
