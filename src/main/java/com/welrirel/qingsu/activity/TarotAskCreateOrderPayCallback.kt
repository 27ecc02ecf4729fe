/*
 * Receives the payment results for an order. It reaches the activity, the view and the data
 * through parent.parent, which is the order callback that holds the success task. On success it
 * shows a toast, finishes the activity and opens PayResultActivity. Fail and login-expired are
 * posted to the UI thread as their own tasks. Cancel resets the pay popup right away, and back
 * reopens bounty selection.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.customview.DirectPayPopupWindow

class TarotAskCreateOrderPayCallback(parent: TarotAskCreateOrderOnSuccess) : Pay.PayCallBack {

    val parent : TarotAskCreateOrderOnSuccess = parent

    override fun onPaySuccess() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
        Toast.makeText(parent.parent.activity, "支付成功", Toast.LENGTH_SHORT).show()
        // finish() only marks the activity to close, so the same activity can still serve as the
        // context for launching the result page on the next line.
        parent.parent.activity.finish()
        PayResultActivity.launch(parent.parent.activity, parent.parent.dataBean, AskQuestionsActivity.order_id)
    }

    override fun onPayFail() {
        // The fail work is run through runOnUiThread because it touches the popup and shows a
        // toast.
        parent.parent.activity.runOnUiThread(TarotAskCreateOrderPayFail(this))
    }

    override fun onPayCancel() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
        // The status view is reset only while the direct-pay popup is still on screen. This puts
        // its content back in place of whatever state it was showing.
        if (DirectPayPopupWindow.instance.isShowing) {
            val view =DirectPayPopupWindow.instance.contentView
            val multipleStatusView = view.findViewById<MultipleStatusView>(R.id.multiple_status_view)
            multipleStatusView.showContent()
        }
        Toast.makeText(parent.parent.activity, "支付取消", Toast.LENGTH_SHORT).show()
    }

    override fun onLoginExpired() {
        parent.parent.activity.runOnUiThread(TarotAskCreateOrderPayLoginExpired(this))
    }

    override fun onBack() {
        // Going back does not end the flow. It runs the resource-kinds request again, which
        // reopens the bounty dialog.
        parent.parent.owner.showSelectBountyDialogForKindsResource(parent.parent.activity, parent.parent.view, parent.parent.dataBean)
    }
}
