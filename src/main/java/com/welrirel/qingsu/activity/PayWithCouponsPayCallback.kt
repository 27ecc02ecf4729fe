/*
 * Handles the payment-dialog outcome for the coupon flow, with the same steps as the nested
 * callback in DiceCreateOrderCallback but with every value read from success.request. Success
 * finishes the activity, stores questionDes in the static myDiceInfoDataBean and launches the
 * result screen with isFinishAgain. Failure and cancel refresh an open DirectPayPopupWindow and
 * show a toast. Going back reopens the bounty selection dialog, and an expired login clears user
 * data on the UI thread and opens the login dialog.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import android.widget.Toast
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global

class PayWithCouponsPayCallback(private val success: PayWithCouponsSuccess) : Pay.PayCallBack {
    override fun onPaySuccess() {
        Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
        Toast.makeText(success.request.activity, "支付成功", Toast.LENGTH_SHORT).show()
        // The finished activity is still passed as the context to launch below.
        success.request.activity.finish()
        // myDiceInfoDataBean is shared static state, so this write must come before launch for the
        // result screen to see questionDes.
        AstrologicalQuestionsActivity.myDiceInfoDataBean.question_desc = success.request.questionDes
        Log.i("支付成功", AstrologicalQuestionsActivity.myDiceInfoDataBean.toString())
        AstrologicalPayResultActivity.launch(success.request.activity, AstrologicalQuestionsActivity.myDiceInfoDataBean, success.request.isFinishAgain)
    }

    override fun onPayFail() {
        Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
        // The popup content is redrawn only when it is visible.
        if (DirectPayPopupWindow.instance.isShowing) DirectPayPopupWindow.onShowContent()
        Toast.makeText(success.request.activity, "支付失败", Toast.LENGTH_SHORT).show()
    }

    override fun onPayCancel() {
        if (DirectPayPopupWindow.instance.isShowing) DirectPayPopupWindow.onShowContent()
        Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
        Toast.makeText(success.request.activity, "支付取消", Toast.LENGTH_SHORT).show()
    }

    override fun onLoginExpired() {
        // Only this outcome is posted to the UI thread here; the other callbacks run on whatever
        // thread Pay calls them from.
        success.request.activity.runOnUiThread {
            Log.i(AstrologicalQuestionsActivity.TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
            Toast.makeText(success.request.activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT)
                .show()
            Global.clearUserData(success.request.activity)
            Global.goToLoginDialog(success.request.activity)
        }
    }

    /**
     * Reopens the bounty selection with the original view, card string, description and
     * isFinishAgain, so the user can choose again.
     */
    override fun onBack() {
        Log.i("isFinishAgain：", success.request.isFinishAgain.toString())
        AstrologicalQuestionsActivity.showSelectBountyDialogForKindsResource(
            success.request.activity,
            success.request.view,
            success.request.cardStr,
            success.request.questionDes,
            success.request.isFinishAgain
        )
    }
}
