/*
 * Dismisses the new-user dialog held in NewHomeFragmentA and resets the activity's background
 * alpha to 1f.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View

internal class NewUserDialogCloseClickListener(private val activity: Activity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NewHomeFragmentA.newUserDialog?.dismiss()
        NewHomeFragmentA.setBackgroundAlpha(activity, 1f)
    }
}
