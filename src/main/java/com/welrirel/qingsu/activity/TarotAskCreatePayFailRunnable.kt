/*
 * Pay-failure runnable that logs the event and, if the shared DirectPayPopupWindow is showing,
 * switches its MultipleStatusView back to content. It then shows a failure toast on the activity
 * reached through owner.runnable.callback.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow

internal class TarotAskCreatePayFailRunnable(private val owner: OnPayResultCallback): Runnable {
    override fun run() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
        val payDialog = DirectPayPopupWindow.instance
        // A hidden popup is left alone, so its status view keeps whatever state it had.
        if (payDialog.isShowing){
            val popupWindowView = payDialog.contentView
            val statusView = popupWindowView.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            statusView.showContent()
        }
        Toast.makeText(owner.runnable.callback.activity, "支付失败", Toast.LENGTH_SHORT).show()
    }

}
