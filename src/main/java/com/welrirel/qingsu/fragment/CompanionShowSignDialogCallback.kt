/*
 * Routes each outcome of an HTTP request through Global.whenActivityEnable with the stored
 * fragment, activity and hadFragment flag, each inside a try/catch that discards exceptions.
 * Success hands this callback and the raw data to SignDialogSuccessCallback, so
 * needSetBottomButton reaches it too. An expired login clears the user data and shows a re-login
 * toast, and a failure shows a network-error toast.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils

class CompanionShowSignDialogCallback(val fragment: Fragment?, val activity: Activity?, val hadFragment: Boolean, val needSetBottomButton: Boolean) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, SignDialogSuccessCallback(this, data))
        } catch (e: Exception) {
        }
    }

    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    Global.clearUserData(activity)
                    ToastUtils.show(activity, "登录过期，请重新登录！")
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    ToastUtils.show(activity, "网络异常，请检查网络后重试！")
                }
            })
        } catch (e: Exception) {
        }
    }
}
