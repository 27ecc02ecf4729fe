/*
 * Dismisses the AlertDialog held in a shared reference when clicked. The reference is read at
 * click time, so it can be filled after this listener is built.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class SecondSureDialogCancelListener(secondSureDialog: Ref.ObjectRef<Any>) :View.OnClickListener{
    private val secondSureDialog: Ref.ObjectRef<Any>
    override fun onClick( view: View) {
        (this@SecondSureDialogCancelListener.secondSureDialog.element as AlertDialog).dismiss()
    }

    init {
        this@SecondSureDialogCancelListener.secondSureDialog = secondSureDialog
    }
}
