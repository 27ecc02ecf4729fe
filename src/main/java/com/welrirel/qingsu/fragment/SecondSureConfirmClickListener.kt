package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.welrirel.qingsu.activity.EditInfoActivity


class SecondSureConfirmClickListener(private val secondSureDialog: AlertDialog,
                                     private val activity: Activity?) : View.OnClickListener {
    /**
     * Closes the dialog, then opens EditInfoActivity; activity must be set before a click.
     */
    override fun onClick(v: View) {
        secondSureDialog.dismiss()
        EditInfoActivity.launch(activity!!)
    }

}
