/*
 * Dismisses the reservation success dialog passed in on any click of its view.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class ReserveSuccessDismissListener(private val reserveSuccessDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        reserveSuccessDialog.dismiss()
    }
}
