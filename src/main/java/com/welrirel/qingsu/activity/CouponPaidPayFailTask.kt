/*
 * Runnable that CouponPaidPayCallback.onPayFail posts to the UI thread to report a failed payment.
 * It logs, returns the open pay popup's status view to its content, and shows a failure toast on
 * the callback's activity.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow

internal class CouponPaidPayFailTask(private val callback: CouponPaidPayCallback) : Runnable {

    override fun run() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
        // The popup is a shared singleton, and its view is touched only while it is showing.
        if (DirectPayPopupWindow.instance.isShowing) {
            DirectPayPopupWindow.instance.contentView
                .findViewById<MultipleStatusView>(R.id.multiple_status_view)
                .showContent()
        }
        Toast.makeText(callback.activity, "支付失败", Toast.LENGTH_SHORT).show()
    }
}
