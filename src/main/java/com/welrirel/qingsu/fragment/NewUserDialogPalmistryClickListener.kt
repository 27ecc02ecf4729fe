/*
 * Handles the palmistry entry of the new-user dialog. It dismisses the dialog and resets the
 * alpha. A logged-in user then opens PalmistryPredictionMainActivity; anyone else gets a toast and
 * is sent to login.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils

internal class NewUserDialogPalmistryClickListener(private val activity: Activity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NewHomeFragmentA.newUserDialog?.dismiss()
        NewHomeFragmentA.setBackgroundAlpha(activity, 1f)
        if (!Global.isLogin(activity)) {
            ToastUtils.show(activity, "请登录后使用新人优惠~")
            // The tag and flags match the login listener's call, but toPalm replaces toTarot as
            // the last argument.
            LoginActivity.launch(
                activity,
                false,
                false,
                true,
                "showNewUserDialog",
                NewHomeFragmentA.toPalm
            )
        } else {
            PalmistryPredictionMainActivity.launch(activity)
        }
    }
}
