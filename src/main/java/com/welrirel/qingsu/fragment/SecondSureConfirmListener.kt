/*
 * Click listener for the confirm button that dismisses the dialog in the shared reference, then
 * opens EditInfoActivity; both the reference and the activity must be non-null.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welrirel.qingsu.activity.EditInfoActivity
import kotlin.jvm.internal.Ref

internal class SecondSureConfirmListener(
    private val secondSureDialog: Ref.ObjectRef<AlertDialog>,
    private val activity: Activity?
) : View.OnClickListener {
    override fun onClick(v: View) {
        secondSureDialog.element!!.dismiss()
        EditInfoActivity.launch(activity!!)
    }
}
