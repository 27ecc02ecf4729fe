/*
 * Handles the login button of the new-user dialog. It closes the dialog and resets the background
 * alpha. A logged-in user then goes straight to AskQuestionsActivity; a logged-out user sees a
 * toast and goes to login.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils

internal class NewUserDialogLoginClickListener(private val activity: Activity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The dialog is dismissed first, so it is gone whichever branch runs.
        NewHomeFragmentA.newUserDialog?.dismiss()
        NewHomeFragmentA.setBackgroundAlpha(activity, 1f)
        if (!Global.isLogin(activity)) {
            ToastUtils.show(activity, "请登录后使用新人优惠~")
            // The tag and flags match the palmistry listener's call; only the last argument,
            // toTarot, differs.
            LoginActivity.launch(
                activity,
                false,
                false,
                true,
                "showNewUserDialog",
                NewHomeFragmentA.toTarot
            )
        } else {
            AskQuestionsActivity.launch(activity)
        }
    }
}
