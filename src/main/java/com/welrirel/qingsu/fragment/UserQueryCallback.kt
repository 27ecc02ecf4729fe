/*
 * Routes the user after a query made from NewHomeFragment. Success and failure both open
 * AskQuestionsActivity, while login expiry shows a toast, clears stored user data and opens
 * LoginActivity. Each branch posts its work to the UI thread of the fragment's activity.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class UserQueryCallback(private val fragment: NewHomeFragment) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        fragment.activity!!.runOnUiThread(Runnable {
            AskQuestionsActivity.launch(fragment.activity!!)
        })
    }

    override fun onLoginExpired() {
        fragment.activity!!.runOnUiThread(Runnable {
            AbScreenUtils.showToast(fragment.context, "登录过期，请重新登录")
            // Stored user data is cleared before LoginActivity is started.
            Global.clearUserData(fragment.activity)
            LoginActivity.launch(fragment.activity, false, false, true)
        })
    }

    /**
     * A failed query is handled exactly like a successful one.
     */
    override fun onFail() {
        fragment.activity!!.runOnUiThread(Runnable {
            AskQuestionsActivity.launch(
                fragment.activity!!
            )
        })
    }
}
