/*
 * Click handler that dismisses the given dialog and does nothing else.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

class ReserveSuccessCloseClickListener(private val loginDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        loginDialog.dismiss()
    }
}
