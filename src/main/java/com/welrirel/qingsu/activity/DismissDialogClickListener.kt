package com.welrirel.qingsu.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

/**
 * The dialog is held in a Ref so it can be assigned later. When it is null, a click does nothing.
 */
internal class DismissDialogClickListener(private val selectBountyDialog: Ref.ObjectRef<AlertDialog?>) :
    View.OnClickListener {
    override fun onClick(view: View) {
        selectBountyDialog.element?.dismiss()
    }
}
