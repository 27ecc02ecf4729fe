/*
 * Handles the close button of the balance-insufficient dialog by dismissing the dialog and, if the
 * shared direct-pay popup is showing, switching that popup's status view back to its content.
 */
package com.welrirel.qingsu

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.customview.DirectPayPopupWindow

internal class PayBalanceInsufficientCloseListener internal constructor(
    private val balanceInsufficientDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        balanceInsufficientDialog.dismiss()
        val directPayPopupWindow = DirectPayPopupWindow.instance
        // Nothing is restored when no popup instance exists or when it is already hidden.
        if (directPayPopupWindow != null) {
            if (directPayPopupWindow.isShowing) {
                directPayPopupWindow
                    .contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
            }
        }
    }
}
