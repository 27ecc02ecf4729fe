/*
 * Pay.PayCallBack for a coupon-paid order started from AskQuestionsActivity, reacting to each
 * payment outcome. Success finishes the activity, sets a per-user flag and opens
 * PayResultActivity. Failure and login expiry are handed to Runnables posted on the UI thread,
 * which read the public activity field. Cancel resets the pay popup inline, and back reopens the
 * owner's bounty selection dialog.
 */
package com.welrirel.qingsu.activity

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.astrolabe.AstrolabeAskActivity
import com.welrirel.qingsu.bean.PayInfoBeanResp
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

internal class CouponPaidPayCallback(
    private val owner: AskQuestionsActivity,
    val activity: Activity,
    private val dataBean: PayInfoBeanResp.DataBean
) : Pay.PayCallBack {

    override fun onPaySuccess() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
        activity.finish()
        // The key is suffixed with Global.USER_ID, so the flag is kept separately for each user.
        SPUtils.putBoolean(activity, "IS_NEW_USER_PAY_SUCCESS_" + Global.USER_ID, true)
        // order_id is read from AskQuestionsActivity's static state, so it must already be set
        // when payment succeeds.
        PayResultActivity.launch(activity, dataBean, AskQuestionsActivity.order_id)
    }

    override fun onPayFail() {
        activity.runOnUiThread(CouponPaidPayFailTask(this))
    }

    override fun onPayCancel() {
        Log.i(AstrolabeAskActivity.TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
        if (DirectPayPopupWindow.instance.isShowing) {
            DirectPayPopupWindow.instance.contentView
                .findViewById<MultipleStatusView>(R.id.multiple_status_view)
                .showContent()
        }
        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
    }

    override fun onLoginExpired() {
        activity.runOnUiThread(CouponPaidLoginExpiredTask(this))
    }

    override fun onBack() {
        // The cast requires the shared dataBinding to be non-null when the user goes back.
        owner.showSelectBountyDialogForKindsResource(
            activity,
            AskQuestionsActivity.dataBinding?.webContent as View, dataBean)
    }
}
