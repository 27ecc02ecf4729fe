/*
 * Closes the new-user dialog held on TalkFragment and sets the activity's background alpha back to
 * fully opaque.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View

internal class NewUserDialogDismissClickListener(private val activity: Activity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        TalkFragment.newUserDialog?.dismiss()
        TalkFragment.setBackgroundAlpha(activity, 1.0f)
    }
}
