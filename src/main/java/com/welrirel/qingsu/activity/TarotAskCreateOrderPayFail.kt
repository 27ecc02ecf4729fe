/*
 * Runs on the UI thread after a payment fails. If the direct-pay popup is still showing, it
 * switches the popup's status view back to content. It then shows a payment-failed toast.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow

internal class TarotAskCreateOrderPayFail(parent: TarotAskCreateOrderPayCallback) : Runnable {

    private val parent : TarotAskCreateOrderPayCallback = parent

    override fun run() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
        // When the popup has already closed, only the toast below runs.
        if (DirectPayPopupWindow.instance.isShowing) {
            val view = DirectPayPopupWindow.instance.contentView
            val multipleStatusView = view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            multipleStatusView.showContent()
        }
        // The chain parent.parent.parent goes from the pay callback through the success task to
        // the order callback that holds the activity.
        Toast.makeText(parent.parent.parent.activity, "支付失败", Toast.LENGTH_SHORT).show()
    }

}
