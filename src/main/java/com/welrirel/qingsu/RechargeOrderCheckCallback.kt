/*
 * Maps the result of an order check on a balance recharge to the caller's outcome. Each callback
 * runs on the given activity's UI thread. It first switches multipleStatusView back to its
 * content, then shows a toast and calls success, cancel or fail on payCallBack. Only success
 * closes balanceRechargeDialog. When the check errors, payStatus chooses the outcome.
 */
package com.welrirel.qingsu

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.utils.HttpUtils

class RechargeOrderCheckCallback(private val activity : Activity, private val multipleStatusView: MultipleStatusView, private val payCallBack: Pay.PayCallBack?, private val balanceRechargeDialog: AlertDialog, private val payStatus : Int) : HttpUtils.CheckOrderCallback {
    override fun onNotFound() {
            activity.runOnUiThread {
                // Every path restores the content view before anything else, so whatever state the
                // view was showing is replaced on each outcome.
                multipleStatusView.showContent()

                Logger.d("------checkOrder------onNotFound")
                Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show()
                // payCallBack is nullable but dereferenced with !!, so a null callback throws
                // here, after the toast has been shown.
                payCallBack!!.onPayFail()
            }
    }

    override fun onSuccess() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            Logger.d("------checkOrder------onSuccess")
            Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
            balanceRechargeDialog.dismiss()
            payCallBack!!.onPaySuccess()
        }
    }

    override fun onUnpaid() {
        activity.runOnUiThread {
            multipleStatusView.showContent()
            Logger.d("------checkOrder------onUnpaid")

            Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show()
            payCallBack!!.onPayCancel()
        }
    }

    override fun onUnknownError() {
        // This line is logged before the hop to the UI thread.
        Logger.d("------checkOrder------onUnknownError")
        activity.runOnUiThread {
            multipleStatusView.showContent()
            // 未知错误时按调用方传入的支付状态处理
            when (payStatus) {
                // 1001, 1002 and 1003 mirror onSuccess, onUnpaid and onNotFound. Any other
                // payStatus only restores the content view and reports nothing to payCallBack.
                1001 -> {
                    Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
                    balanceRechargeDialog.dismiss()
                    payCallBack!!.onPaySuccess()
                }
                1002 -> {
                    Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show()
                    payCallBack!!.onPayCancel()
                }
                1003 -> {
                    Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show()
                    payCallBack!!.onPayFail()
                }
            }
        }
    }

}
