/*
 * Handles the confirm button of the balance-insufficient dialog: it opens
 * NewRechargeStarCoinActivity with a true flag, dismisses the dialog, and switches the visible
 * direct-pay popup's status view back to content.
 */
package com.welrirel.qingsu

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity

internal class PayBalanceInsufficientConfirmListener internal constructor(
    private val activity: Activity,
    private val balanceInsufficientDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        NewRechargeStarCoinActivity.launch(activity, true)
        balanceInsufficientDialog.dismiss()
        val directPayPopupWindow = DirectPayPopupWindow.instance
        // The popup is touched only when an instance exists and is showing; otherwise the click
        // just launches the activity and dismisses the dialog.
        if (directPayPopupWindow != null) {
            if (directPayPopupWindow.isShowing) {
                directPayPopupWindow
                    .contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
            }
        }
    }
}
