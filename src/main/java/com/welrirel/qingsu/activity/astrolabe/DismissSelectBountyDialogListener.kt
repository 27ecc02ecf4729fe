/*
 * Dismisses the dialog held in a shared ObjectRef, which is read at click time so it can be
 * assigned later.
 */
package com.welrirel.qingsu.activity.astrolabe

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class DismissSelectBountyDialogListener(var selectBountyDialog: Ref.ObjectRef<AlertDialog?>): View.OnClickListener {
    override fun onClick(v: View?) {
        selectBountyDialog.element!!.dismiss()
    }
}
