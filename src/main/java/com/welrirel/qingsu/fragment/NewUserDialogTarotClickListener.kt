/*
 * Handles the tarot option of the new-user dialog. It closes the dialog and restores the
 * background alpha. A logged-in user gets the question screen; anyone else gets a toast and the
 * login screen.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.view.View
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.ToastUtils

internal class NewUserDialogTarotClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TalkFragment.newUserDialog?.dismiss()
        TalkFragment.setBackgroundAlpha(activity, 1.0f)
        if (!Global.isLogin(activity)) {
            ToastUtils.show(activity, "请登录后使用新人优惠~")
            // This is the same login call as the palm listener except for its last argument,
            // TalkFragment.toTarot.
            LoginActivity.launch(activity, false, false, true, "showNewUserDialog", TalkFragment.toTarot)
            return
        } else {
            AskQuestionsActivity.launch(activity)
        }
    }
}
