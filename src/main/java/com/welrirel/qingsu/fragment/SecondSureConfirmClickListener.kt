package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.welrirel.qingsu.activity.EditInfoActivity

import kotlin.jvm.internal.Ref

class SecondSureConfirmClickListener(private val secondSureDialog: Ref.ObjectRef<AlertDialog>,
                                     private val activity: Activity?) : View.OnClickListener {
    /**
     * Closes the dialog, then opens EditInfoActivity; the dialog reference and activity must both
     * be set before a click.
     */
    override fun onClick(v: View) {
        secondSureDialog.element!!.dismiss()
        EditInfoActivity.launch(activity!!)
    }

}
