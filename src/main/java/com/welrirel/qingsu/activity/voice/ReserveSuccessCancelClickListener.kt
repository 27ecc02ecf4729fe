/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.welrirel.qingsu.activity.voice

import android.view.View

import androidx.appcompat.app.AlertDialog

class ReserveSuccessCancelClickListener(private val loginDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        loginDialog.dismiss()
    }
}
