/*
 * On payment cancellation, logs it, returns the shared pay popup's status view to its content
 * state when showing, and toasts on the pay activity.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.util.Log
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.customview.DirectPayPopupWindow

class PayCancelRunnable(var payCallback: PayCallbackImpl) : Runnable{
    override fun run() {
        Log.i(AstrolabeAskMainActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
        val payDialog = DirectPayPopupWindow.instance
        // DirectPayPopupWindow.instance is one shared popup; its view is reset only while it is
        // showing.
        if(payDialog.isShowing){
            val layoutView: MultipleStatusView = payDialog.contentView.findViewById(R.id.multiple_status_view)
            layoutView.showContent()
        }
        Toast.makeText(payCallback.owner.callback.payActivity, "支付取消", Toast.LENGTH_SHORT).show()

    }
}
