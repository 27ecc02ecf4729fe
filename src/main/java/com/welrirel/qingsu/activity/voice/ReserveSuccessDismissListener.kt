/*
 * Click handler that only closes the reserve-success dialog passed to it.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class ReserveSuccessDismissListener(
    private val reserveSuccessDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        reserveSuccessDialog.dismiss()
    }
}
