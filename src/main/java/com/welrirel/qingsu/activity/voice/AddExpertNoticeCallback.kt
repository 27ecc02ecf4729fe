/*
 * Handles the reply to a request that notifies an expert, and reports the outcome on the UI
 * thread. State code 0 shows a notified toast and calls ChatActivity.queryExpertStatusIM with the
 * offline-remind type, a system message type and empty strings for the two middle arguments. Codes
 * 1505 and 1506 show a do-not-repeat toast.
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
    private val expertId: String
) : HttpUtils.HttpCallback {
    override fun onFail() {

    }

    override fun onLoginExpired() {

    }

    override fun onSuccess(any: Any?) {
        activity.runOnUiThread {
            // A null reply, a null state or any other code matches neither branch, so nothing is
            // shown.
            val appointTimeBean = any as AppointTimeBean?
            if (appointTimeBean != null && appointTimeBean.state != null && appointTimeBean.state.code == 0) {
                AbScreenUtils.showToast(JLibrary.context, "咨询师已离线，已通知咨询师~")
                ChatActivity.queryExpertStatusIM(
                    activity,
                    expertId,
                    "",
                    "",
                    ChatActivity.OFFLINE_CHAT_REMIND,
                    Message.TYPE_SYSTEM
                )
            } else if (appointTimeBean != null && appointTimeBean.state != null && (appointTimeBean.state.code == 1506 || appointTimeBean.state.code == 1505)) {
                AbScreenUtils.showToast(JLibrary.context, "已经通知过咨询师,请不要重复通知~")
            }
        }
    }
}
