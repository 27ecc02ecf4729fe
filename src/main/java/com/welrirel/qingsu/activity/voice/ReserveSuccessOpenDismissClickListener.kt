/*
 * Click handler that dismisses the reserve-success dialog passed in and changes no other state.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

class ReserveSuccessOpenDismissClickListener(private val showReserveSuccessDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        showReserveSuccessDialog.dismiss()
    }
}
