package com.welrirel.qingsu.fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.Ref

class SecondSureCancelClickListener(private val secondSureDialog: Ref.ObjectRef<AlertDialog>) : View.OnClickListener {
    /**
     * Only dismisses; the dialog reference must be filled before any click.
     */
    override fun onClick(v: View) {
        secondSureDialog.element!!.dismiss()
    }

}
