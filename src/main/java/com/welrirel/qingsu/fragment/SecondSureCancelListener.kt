/*
 * Click listener that dismisses the dialog held in a shared reference, which must be filled before
 * the click.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class SecondSureCancelListener(
    private val secondSureDialog: Ref.ObjectRef<AlertDialog>
) : View.OnClickListener {
    override fun onClick(v: View) {
        secondSureDialog.element!!.dismiss()
    }
}
