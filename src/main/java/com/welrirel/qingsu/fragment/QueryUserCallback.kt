/*
 * Handles the outcome of an HttpUtils request for a Fragment, and each result posts its work to
 * the host activity's UI thread. Success and failure both open AskQuestionsActivity. An expired
 * login shows a toast, clears stored user data and then opens LoginActivity.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class QueryUserCallback(private val fragment: Fragment) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        // The activity!! assertion throws if the fragment is detached when the callback fires.
        fragment.activity!!.runOnUiThread {
            AskQuestionsActivity.launch(fragment.activity!!)
        }
    }

    override fun onLoginExpired() {
        fragment.activity!!.runOnUiThread {
            AbScreenUtils.showToast(fragment.context, "登录过期，请重新登录")
            Global.clearUserData(fragment.activity)
            LoginActivity.launch(fragment.activity, false, false, true)
        }
    }

    override fun onFail() {
        fragment.activity!!.runOnUiThread {
            AskQuestionsActivity.launch(fragment.activity!!)
        }
    }
}
