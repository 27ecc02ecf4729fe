/*
 * Closes the second-confirmation dialog held in the Ref on click, so the dialog stored there last
 * is the one dismissed.
 */
package com.welrirel.qingsu

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class PaySecondSureCloseListener internal constructor(private val secondSureDialog: Ref.ObjectRef<AlertDialog>) :
    View.OnClickListener {

    override fun onClick(view: View) {
        secondSureDialog.element.dismiss()
    }
}
