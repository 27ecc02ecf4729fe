/*
 * Turns the server's new-user state reply into UI actions, and posts each of the three outcomes to
 * the activity's UI thread. Success saves the state in Global.isNewUser before branching on it.
 * Failure shows only a network toast. An expired login clears user data and then opens the login
 * screen. remain_time is held unchanged and is only forwarded to the discount page.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.widget.Toast
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.NewUserDiscountActivity
import com.welrirel.qingsu.bean.NewUserStateBean
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * 新人专享弹窗确认后的新人状态回调：仍是新人则打开新人优惠页，否则提示仅限新用户
 */
class DoNewUserQueryCallback(
    private val activity: Activity,
    private val remain_time: Long
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            val newUser = data as NewUserStateBean.Data
            Global.isNewUser = newUser.state
            // Only state 1 opens the page; 0 or any other value gets the toast.
            if (newUser.state == 1) {
                NewUserDiscountActivity.launch(activity, remain_time)
            } else {
                Toast.makeText(activity, activity.getString(R.string.new_user_sorry), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            AbScreenUtils.showToast(activity, "网络异常，请检查网络后重试！")
        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            AbScreenUtils.showToast(activity, "登录过期，请重新登录")
            Global.clearUserData(activity)
            LoginActivity.launch(activity, false, false, true, "showNewUserDialog")
        }
    }
}
