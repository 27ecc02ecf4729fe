/*
 * Handles the server reply to a request that notifies an expert. State code 0 shows an
 * expert-offline toast and calls ChatActivity.queryExpertStatusIM with the offline-reminder type
 * and a system message. State code 1506 only shows an already-notified toast.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import com.bun.miitmdid.core.JLibrary
import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.im.bean.Message
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.HttpUtils

class AddExpertNoticeCallback(
    private val activity: Activity,
    private val expert_id: String
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        // A null result or any other state code does nothing. A non-null value of another type
        // throws ClassCastException here.
        val appointTimeBean = data as AppointTimeBean?
        if (appointTimeBean != null && appointTimeBean.state
                ?.getCode() == 0
        ) {
            AbScreenUtils.showToast(
                JLibrary.context,
                "达人已离线，已通知达人~"
            )

            ChatActivity.queryExpertStatusIM(
                activity, expert_id, "", "",
                ChatActivity.OFFLINE_CHAT_REMIND, Message.TYPE_SYSTEM
            )
        } else if (appointTimeBean != null && appointTimeBean.state?.getCode() == 1506) {
            AbScreenUtils.showToast(
                JLibrary.context,
                "已经通知过达人,请不要重复通知~"
            )
        }
    }

    /**
     * Login expiry and failure are both ignored, so the user gets no feedback in those cases.
     */
    override fun onLoginExpired() {

    }

    override fun onFail() {

    }
}
