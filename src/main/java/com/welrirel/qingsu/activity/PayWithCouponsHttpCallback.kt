/*
 * Handles the HTTP reply of the coupon payment request, with all its values taken from
 * success.request. Each outcome is passed through Global.whenActivityEnable with that activity, so
 * every UI step runs inside that helper's callback. Success dismisses the shared loading dialog,
 * finishes the activity, writes the question description into the shared static bean and launches
 * the result screen. Failure refreshes an open DirectPayPopupWindow, and an expired login clears
 * user data and asks the user to log in.
 */
package com.welrirel.qingsu.activity

import android.util.Log
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class PayWithCouponsHttpCallback(private val success: PayWithCouponsSuccess) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, success.request.activity, false, object : OnActivityEnable {
            override fun callback() {
                AstrologicalQuestionsActivity.loadingDialog?.dismiss()
                AbScreenUtils.showToast(success.request.activity, "支付成功！")
                success.request.activity.finish()
                // The static bean is updated before launch so the result screen reads the current
                // description.
                AstrologicalQuestionsActivity.myDiceInfoDataBean.question_desc = success.request.questionDes
                Log.i("支付成功", AstrologicalQuestionsActivity.myDiceInfoDataBean.toString())
                AstrologicalPayResultActivity.launch(success.request.activity, AstrologicalQuestionsActivity.myDiceInfoDataBean, success.request.isFinishAgain)
            }
        })
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, success.request.activity, false, object : OnActivityEnable {
            override fun callback() {
                AstrologicalQuestionsActivity.loadingDialog?.dismiss()
                AbScreenUtils.showToast(success.request.activity, "登录过期，请退出后重试！")
                Global.clearUserData(success.request.activity)
                Global.goToLoginDialog(success.request.activity)
            }
        })
    }

    override fun onFail() {
        Global.whenActivityEnable(null, success.request.activity, false, object : OnActivityEnable {
            override fun callback() {
                AstrologicalQuestionsActivity.loadingDialog?.dismiss()
                // Only refreshes the popup if it is still showing; the toast appears either way.
                if (DirectPayPopupWindow.instance.isShowing) DirectPayPopupWindow.onShowContent()
                AbScreenUtils.showToast(success.request.activity, "支付失败，请重试~")
            }
        })
    }
}
