/*
 * Decides, once the wallet balance query returns, whether to pay the order from the wallet or to
 * show the insufficient-balance dialog. Login-expired and failure results are handed to the
 * matching Runnables on the UI thread.
 */
package com.welrirel.qingsu

import android.app.Activity
import android.util.Log
import com.welrirel.qingsu.utils.HttpUtils

class WalletBalanceCallback(
        private val activity: Activity?,
        private val payNum: Double,
        private val order_id: String
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        activity?.runOnUiThread {
            // The result is cast to Long, so any other type throws inside the UI-thread block.
            val balance = data as Long

            Log.i("-----queryWalletBalance-----", "payNum：$payNum-----balance：$balance")

            // balance is counted in hundredths of payNum's unit
            if (balance >= Math.round(payNum * 100)) {
                // For example, payNum 9.99 needs Math.round(998.99…) = 999, so a balance of 999
                // pays and a balance of 998 shows the dialog; the rounding absorbs the
                // floating-point error.
                Pay.walletPay(activity, order_id)
            } else {
                Pay.showBalanceInsufficientDialog(activity, payNum, balance)
            }
        }
    }

    override fun onLoginExpired() {
        activity?.runOnUiThread(WalletBalanceLoginExpiredRunnable())
    }

    override fun onFail() {
        activity?.runOnUiThread(WalletBalanceFailRunnable())
    }
}
