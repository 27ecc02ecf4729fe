/*
 * Opens the balance recharge dialog for an item and its chat price, then dismisses the
 * reserve-success dialog. Of the payment callback's outcomes, only an expired login does anything.
 * On the UI thread it shows a login-expired toast, clears stored user data and opens the login
 * dialog.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global

class ReserveSuccessOpenClickListener(
    private val activity: Activity,
    private val itemId: String,
    private val chatPrice: Double,
    private val showReserveSuccessDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A destroyed activity is only logged, and the recharge dialog is still requested below.
        if (activity.isDestroyed) {
            Log.i(TarotistDetailActivity.TAG, "activity.isDestroyed")
            Log.i(TarotistDetailActivity.TAG, activity.getLocalClassName())
        }
        Pay.showBalanceRechargeDialog(
            activity,
            itemId,
            chatPrice,
            object : Pay.PayCallBack {
                // Success, failure, cancel and back are all ignored here.
                override fun onPaySuccess() {}
                override fun onPayFail() {}
                override fun onPayCancel() {}
                override fun onLoginExpired() {
                    activity.runOnUiThread(Runnable {
                        AbScreenUtils.showToast(
                            activity,
                            "登录过期，请重新登录"
                        )
                        Global.clearUserData(activity)
                        Global.goToLoginDialog(activity)
                    })
                }

                override fun onBack() {}
            })
        showReserveSuccessDialog.dismiss()
    }
}
