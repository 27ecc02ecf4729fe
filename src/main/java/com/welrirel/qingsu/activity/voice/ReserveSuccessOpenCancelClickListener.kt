/*
 * Click handler for the reserve-success dialog's cancel control that only dismisses that dialog.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

class ReserveSuccessOpenCancelClickListener(private val showReserveSuccessDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        showReserveSuccessDialog.dismiss()
    }
}
