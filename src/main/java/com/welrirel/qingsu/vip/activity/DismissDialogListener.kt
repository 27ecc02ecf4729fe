/*
 * Click handler that dismisses whatever dialog the shared Ref.ObjectRef holds at click time,
 * ignoring a null element.
 */
package com.welrirel.qingsu.vip.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class DismissDialogListener constructor(private val balanceListDialog: Ref.ObjectRef<AlertDialog?>) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val element = balanceListDialog.element
        if (element != null) {
            element.dismiss()
        }
    }

}
