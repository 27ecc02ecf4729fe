/*
 * Handles a failed coupon payment on the UI thread, posted by
 * EmotionTalkCouponPaidCallback.onPayFail. It logs the failure, switches the open direct-pay popup
 * back to its content and shows a failure toast.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow

internal class EmotionTalkCouponPaidPayFailRunnable(private val parent: EmotionTalkCouponPaidCallback) : Runnable {
        override fun run() {
            Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
            // The popup is a shared instance, so a closed one is left alone.
            if (DirectPayPopupWindow.instance.isShowing) {
                DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
            }
            Toast.makeText(parent.activity, "支付失败", Toast.LENGTH_SHORT).show()
        }
    }
