/*
 * Handles an HTTP reply for a NewConstellationFragmentB. Success and failure both open
 * AskQuestionsActivity. An expired login shows a toast, clears the stored user data and opens
 * LoginActivity. Each branch runs on the activity's UI thread.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class QueryUserReqCallback(fragment:NewConstellationFragmentB):HttpUtils.HttpCallback {
    private val fragment: NewConstellationFragmentB

    init {
        this.fragment=fragment
    }

    override fun onSuccess(data: Any) {
        // fragment.activity!! is read again inside the block when it runs, so the fragment must
        // still be attached then, not only when the block is posted.
        fragment.activity!!.runOnUiThread {
            AskQuestionsActivity.launch(fragment.activity!!)
        }
    }

    override fun onLoginExpired() {
        fragment.activity!!.runOnUiThread {
            AbScreenUtils.showToast(fragment.context, "登录过期，请重新登录")
            //用户信息过期，清除用户数据（登录信息）
            Global.clearUserData(fragment.activity);
            LoginActivity.launch(fragment.activity, false, false, true);
        }
    }

    override fun onFail() {
        fragment.activity!!.runOnUiThread {
            //如果接口异常，也应该先跳到对话界面
            AskQuestionsActivity.launch(fragment.activity!!)
        }
    }
}
