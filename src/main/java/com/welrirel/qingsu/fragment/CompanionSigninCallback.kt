/*
 * Handles the sign-in request's result much like CompanionShowSignDialogCallback, routing each
 * outcome through Global.whenActivityEnable with the stored fragment, activity and hadFragment
 * flag and discarding any exception. Success passes this callback and the data to
 * SigninSuccessCallback, so the date and needSetBottomButton fields reach it too. An expired login
 * clears user data and shows a re-login toast, and a failure shows a network-error toast.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils

class CompanionSigninCallback(val fragment: Fragment?, val activity: Activity?, val hadFragment: Boolean, val date: String, val needSetBottomButton: Boolean) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, SigninSuccessCallback(this, data))
        } catch (e: Exception) {
        }
    }

    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    Global.clearUserData(activity)
                    ToastUtils.show(activity, "登录过期，请重新登录！")
                    // Unlike CompanionShowSignDialogCallback, an expired login here also closes the sign
                    // dialog after the user data is cleared.
                    TalkFragment.signDialog?.dismiss()
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                // A failure does not touch TalkFragment.signDialog; only the toast is shown.
                override fun callback() {
                    ToastUtils.show(activity, "网络异常，请检查网络后重试！")
                }
            })
        } catch (e: Exception) {
        }
    }
}
