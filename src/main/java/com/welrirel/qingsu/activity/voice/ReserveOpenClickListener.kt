package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.welrirel.qingsu.Pay

import kotlin.jvm.internal.Ref

internal class ReserveOpenClickListener(val activity: Activity, private val itemId: Ref.ObjectRef<String>, private val chat_price: Double, private val showReserveSuccessDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Reads itemId.element at click time, so a later change to the shared reference still
        // applies.
        Pay.showBalanceRechargeDialog(activity, itemId.element, chat_price, ReservePayCallBack(this))
        showReserveSuccessDialog.dismiss()
    }

}
