/*
 * Closes the reservation dialog it was built with when the cancel view is clicked.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class ReserveOpenCancelListener(private val showReserveSuccessDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        showReserveSuccessDialog.dismiss()
    }

}
