/*
 * On payment failure, logs it, returns the shared pay popup's status view to its content state if
 * the popup is showing, then toasts the failure on the pay activity.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.util.Log
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.DirectPayPopupWindow

class PayFailRunnable(var payCallback: PayCallbackImpl) : Runnable{
    override fun run() {
        Log.i(AstrolabeAskMainActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
        val payDialog = DirectPayPopupWindow.instance
        // Same reset as PayCancelRunnable; only the log and toast text differ.
        if(payDialog.isShowing){
            val layoutView: MultipleStatusView = payDialog.contentView.findViewById(R.id.multiple_status_view)
            layoutView.showContent()
        }
        Toast.makeText(payCallback.owner.callback.payActivity, "支付失败", Toast.LENGTH_SHORT).show()
    }
}
