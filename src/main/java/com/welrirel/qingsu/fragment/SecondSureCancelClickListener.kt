/*
 * Click listener tied to the one AlertDialog passed in at construction; each click closes that
 * dialog.
 */
package com.welrirel.qingsu.fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

class SecondSureCancelClickListener(private val secondSureDialog: AlertDialog) : View.OnClickListener {
    /**
     * Only dismisses.
     */
    override fun onClick(v: View) {
        secondSureDialog.dismiss()
    }

}
