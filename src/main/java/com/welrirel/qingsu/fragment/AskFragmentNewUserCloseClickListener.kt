/*
 * Closes the shared new-user dialog from AskFragment's companion and resets the activity's
 * background alpha to 1.0.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.fragment.AskFragment.Companion.newUserDialog

internal class AskFragmentNewUserCloseClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        newUserDialog?.dismiss()
        AskFragment.setBackgroundAlpha(activity, 1.0f)
    }

}
