/*
 * Handles a tap on the new-user dialog: it dismisses the dialog kept in NewHomeFragment's
 * companion, then opens the discount screen with remainTime for a logged-in user, or opens login
 * for anyone else.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.NewUserDiscountActivity
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.newUserDialog
import com.welrirel.qingsu.utils.Global

internal class NewUserDialogClickListener(private val activity: Activity, private val remainTime: Long) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (newUserDialog != null) {
            newUserDialog!!.dismiss()
        }
        if (Global.isLogin(activity)) {
            NewUserDiscountActivity.launch(activity, remainTime)
        } else {
            LoginActivity.launch(activity, false, false, true, "showNewUserDialog")
        }
    }
}
