/*
 * Handles the palmistry entry on the new-user dialog. It closes the shared dialog and resets the
 * background alpha to 1.0 before branching on login state. A logged-in user goes straight to
 * palmistry prediction; anyone else sees a login toast and is sent to LoginActivity.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.palmistry.PalmistryPredictionMainActivity
import com.welrirel.qingsu.fragment.AskFragment.Companion.newUserDialog
import com.welrirel.qingsu.fragment.AskFragment.Companion.setBackgroundAlpha
import com.welrirel.qingsu.fragment.AskFragment.Companion.toPalm
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils

internal class AskFragmentNewUserPalmClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        newUserDialog?.dismiss()
        setBackgroundAlpha(activity, 1.0f)
        if (Global.isLogin(activity)) {
            PalmistryPredictionMainActivity.launch(activity)
        } else {
            ToastUtils.show(activity, "请登录后使用新人优惠~")
            // The call passes the same "showNewUserDialog" tag as the questions listener and
            // differs only in passing toPalm instead of toTarot.
            LoginActivity.launch(activity, false, false, true, "showNewUserDialog", toPalm)
        }
    }

}
