/*
 * Handles a tap that only closes the shared new-user dialog, if one exists.
 */
package com.welrirel.qingsu.fragment

import android.view.View
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.newUserDialog

internal object NewUserDialogDismissListener : View.OnClickListener  {
    override fun onClick(view: View) {
        if (newUserDialog != null) {
            newUserDialog!!.dismiss()
        }
    }
}
