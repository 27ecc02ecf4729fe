/*
 * Decides where the user goes after a user query started from any Fragment. Success and failure
 * both open AskQuestionsActivity, while an expired login shows a toast, clears stored user data
 * and opens LoginActivity. Every branch posts its work through the fragment's activity, so the
 * fragment must still be attached when a callback arrives.
 */
package com.welrirel.qingsu.fragment

import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

open class QueryUserReqCallback(private val fragment: Fragment) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any) {
        fragment.activity!!.runOnUiThread { AskQuestionsActivity.launch(fragment.activity!!) }
    }

    override fun onLoginExpired() {
        fragment.activity!!.runOnUiThread {
            AbScreenUtils.showToast(fragment.context, "登录过期，请重新登录")
            //用户信息过期，清除用户数据（登录信息）
            Global.clearUserData(fragment.activity)
            LoginActivity.launch(fragment.activity, false, false, true)
        }
    }

    override fun onFail() {
        // A failed query still opens the question screen, the same as success.
        //如果接口异常，也应该先跳到对话界面
        fragment.activity!!.runOnUiThread { AskQuestionsActivity.launch(fragment.activity!!) }
    }
}
