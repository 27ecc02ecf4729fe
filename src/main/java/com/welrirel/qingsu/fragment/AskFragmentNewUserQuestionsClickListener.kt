/*
 * Mirrors the palmistry listener for the questions entry. It dismisses the shared new-user dialog
 * and restores the background alpha to 1.0. It then launches AskQuestionsActivity when logged in;
 * otherwise it toasts a login prompt and opens login with toTarot.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.fragment.AskFragment.Companion.newUserDialog
import com.welrirel.qingsu.fragment.AskFragment.Companion.setBackgroundAlpha
import com.welrirel.qingsu.fragment.AskFragment.Companion.toTarot
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils

internal class AskFragmentNewUserQuestionsClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissing before the login check closes the dialog whichever branch runs.
        newUserDialog?.dismiss()
        setBackgroundAlpha(activity, 1.0f)
        if (Global.isLogin(activity)) {
            AskQuestionsActivity.launch(activity)
        } else {
            ToastUtils.show(activity, "请登录后使用新人优惠~")
            LoginActivity.launch(activity, false, false, true, "showNewUserDialog", toTarot)
        }
    }

}
