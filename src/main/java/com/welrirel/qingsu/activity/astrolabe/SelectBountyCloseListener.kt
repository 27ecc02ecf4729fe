/*
 * Dismisses the dialog held in a shared Ref on click; the Ref must already hold an AlertDialog, or
 * this throws.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class SelectBountyCloseListener(private val selectBountyDialog: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (selectBountyDialog.element as AlertDialog?)!!.dismiss()
    }
}
