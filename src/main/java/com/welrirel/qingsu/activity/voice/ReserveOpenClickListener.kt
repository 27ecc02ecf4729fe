/*
 * On click, opens the balance recharge dialog for the item and price with a ReservePayCallBack
 * that reaches back to this listener's activity, then closes the reservation dialog.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.welrirel.qingsu.Pay

internal class ReserveOpenClickListener(val activity: Activity, private val itemId: String, private val chat_price: Double, private val showReserveSuccessDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        Pay.showBalanceRechargeDialog(activity, itemId, chat_price, ReservePayCallBack(this))
        showReserveSuccessDialog.dismiss()
    }

}
