/*
 * Closes the reservation dialog it holds when the view it is attached to is clicked.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class ReserveOpenDismissListener(private val showReserveSuccessDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        showReserveSuccessDialog.dismiss()
    }

}
