/*
 * Copies an expert's detail bean from an HTTP response into ChatActivity's companion fields for
 * price, avatar, open state and name. The copy runs on the UI thread, so any code reading these
 * shared fields on that thread sees them only after the posted block has run. An expired login
 * clears the user data and then opens the login dialog.
 */
package com.welrirel.qingsu.im.activity

import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.chat_open
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.chat_price
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expert_avatar
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expert_name
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

class GetDetailsByTalentCallback(private val activity: ChatActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            val bean: TalentDetailBean.DataBean =
                data as TalentDetailBean.DataBean
            chat_price = bean.chat_price
            // A null avatar becomes the text "null" through toString, not an empty string.
            expert_avatar = bean.expert_avatar.toString() + ""
            // A missing chat_open counts as 0, as in ChatActivity.getDetailsByTalent.
            chat_open = bean.chat_open ?: 0
            expert_name = bean.expert_nickname.toString() + ""
        }
    }

    /**
     * A failed request leaves all four companion fields at their previous values.
     */
    override fun onFail() {
    }

    override fun onLoginExpired() {
        activity.runOnUiThread {
            AbScreenUtils.showToast(
                this.activity,
                "登录过期，请重新登录"
            )
            // User data is cleared before the login dialog is shown.
            Global.clearUserData(activity)
            Global.goToLoginDialog(activity)
        }
    }
}
