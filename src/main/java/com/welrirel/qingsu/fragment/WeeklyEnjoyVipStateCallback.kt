/*
 * Stores the outcome of a VIP state query through NewPersonFragment.saveVIPInfo on the UI thread:
 * the bean on success, and null on failure or expired login.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import android.text.TextUtils
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.vip.bean.GetUserVIPStateBean

/**
 * 新人弹窗点击后查询会员状态：保存到 Global，tips 不为空时提示
 */
class WeeklyEnjoyVipStateCallback(
    private val activity: Activity,
    private val tips: String
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            NewPersonFragment.saveVIPInfo(data as GetUserVIPStateBean)
            // An empty tips string skips the toast, but the VIP info is still saved.
            if (!TextUtils.isEmpty(tips)) {
                AbScreenUtils.showToast(activity, tips)
            }
        }
    }

    override fun onFail() {
        activity.runOnUiThread {
            NewPersonFragment.saveVIPInfo(null)
        }
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            // User data is cleared before the VIP info is reset to null.
            Global.clearUserData(activity)
            NewPersonFragment.saveVIPInfo(null)
        }
    }
}
