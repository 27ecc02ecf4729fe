/*
 * Handles payment outcomes from Pay for an order opened by OnSuccessRunnable, reaching the
 * activity, view and order data through runnable.callback. Success finishes the activity and opens
 * the result screen. Failure and login expiry are handed to runnables posted on the activity's UI
 * thread. Cancel resets the shared payment popup. Back reopens the bounty selection dialog.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow

class OnPayResultCallback(val runnable: OnSuccessRunnable) :
    Pay.PayCallBack {

    override fun onPaySuccess() {
        Log.i(
            AstrolabeAskActivity.TAG,
            "------Pay.Companion.openPayDialog------onPaySuccess-----"
        )
        Toast.makeText(
            runnable.callback.activity,
            "支付成功",
            Toast.LENGTH_SHORT
        )
            .show()
        // The activity is finished before launching, but it is still used as the Context to start
        // TalkPayResultActivity.
        runnable.callback.activity.finish()
        // The order id comes from the static EmotionTalkActivity field, not from the pay response,
        // so it must be set before payment starts.
        TalkPayResultActivity.launch(
            runnable.callback.activity,
            runnable.callback.dataBean,
            EmotionTalkActivity.order_id
        )
    }

    override fun onPayFail() {
        runnable.callback.activity.runOnUiThread(
            TarotAskCreatePayFailRunnable(this)
        )
    }

    override fun onPayCancel() {
        Log.i(
            AstrolabeAskActivity.TAG,
            "------Pay.Companion.openPayDialog------onPayCancel-----"
        )
        // The status view is reset only while the shared popup is showing; otherwise cancel just
        // shows a toast.
        if (DirectPayPopupWindow.instance.isShowing) {
            val multipleStatusView =
                DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(
                    R.id.multiple_status_view
                )
            multipleStatusView.showContent()
        }
        Toast.makeText(
            runnable.callback.activity,
            "支付取消",
            Toast.LENGTH_SHORT
        )
            .show()
    }

    override fun onLoginExpired() {
        runnable.callback.activity.runOnUiThread(
            TarotAskCreatePayLoginExpiredRunnable(this)
        )
    }

    override fun onBack() {
        runnable.callback.talkActivity.showSelectBountyDialogForKindsResource(
            runnable.callback.activity,
            runnable.callback.view,
            runnable.callback.dataBean
        )
    }
}
