/*
 * On click, dismisses the AlertDialog held in the shared reference and then opens the edit-info
 * screen.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welrirel.qingsu.activity.EditInfoActivity
import kotlin.jvm.internal.Ref

class SecondSureDialogConfirmListener(secondSureDialog: Ref.ObjectRef<Any>, activity: Activity?) :View.OnClickListener{
    private val secondSureDialog: Ref.ObjectRef<Any>
    private val activity: Activity?

    override fun onClick( view: View) {
        (this@SecondSureDialogConfirmListener.secondSureDialog.element as AlertDialog).dismiss()
        // activity!! throws if no activity was given, after the dialog is already dismissed.
        EditInfoActivity.launch(activity!!)
    }
    init {
        this.activity = activity
        this.secondSureDialog = secondSureDialog
    }

}
