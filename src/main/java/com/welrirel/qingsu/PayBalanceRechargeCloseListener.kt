/*
 * Dismisses the balance-recharge dialog on click, reading it from the Ref holder so that whichever
 * dialog was stored there last is the one closed.
 */
package com.welrirel.qingsu

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class PayBalanceRechargeCloseListener internal constructor(private val balanceRechargeDialog: Ref.ObjectRef<AlertDialog>) :
    View.OnClickListener {

    override fun onClick(view: View) {
        balanceRechargeDialog.element.dismiss()
    }
}
