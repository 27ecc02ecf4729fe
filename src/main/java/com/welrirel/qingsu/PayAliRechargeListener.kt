/*
 * Starts an "ALIAPP" recharge on click: switches the dialog's status view to loading, then passes
 * the activity, item, amount, dialog and callback to Pay.recharge.
 */
package com.welrirel.qingsu

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import kotlin.jvm.internal.Ref

internal class PayAliRechargeListener internal constructor(
    private val dialogView: Ref.ObjectRef<View>,
    private val activity: Activity,
    private val itemId: String,
    private val rechargeNum: Ref.DoubleRef,
    private val balanceRechargeDialog: Ref.ObjectRef<AlertDialog>,
    private val payCallBack: Pay.PayCallBack?
) : View.OnClickListener {

    override fun onClick(view: View) {
        (dialogView.element.findViewById<View>(R.id.multiple_status_view) as MultipleStatusView).showLoading()
        // The Ref holders are read at click time, so the amount last stored in rechargeNum, for
        // example 150.0, is sent as the string "150.0".
        Pay.recharge(
            activity,
            dialogView.element.findViewById<View>(R.id.multiple_status_view) as MultipleStatusView,
            itemId,
            "ALIAPP",
            rechargeNum.element.toString(),
            balanceRechargeDialog.element,
            payCallBack
        )
    }
}
