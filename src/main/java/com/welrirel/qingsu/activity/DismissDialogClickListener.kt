/*
 * Closes the given bounty selection dialog when the attached view is clicked, with no other
 * effect.
 */
package com.welrirel.qingsu.activity

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissDialogClickListener(private val selectBountyDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        selectBountyDialog.dismiss()
    }
}
