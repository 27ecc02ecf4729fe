/*
 * Stores a chat-info bean on ChatActivity and copies its price, avatar, open state and nickname
 * into the companion fields. It then calls setUIData, so the screen is built from the values just
 * copied.
 */
package com.welrirel.qingsu.im.activity

import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.chat_open
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.chat_price
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expert_avatar
import com.welrirel.qingsu.im.activity.ChatActivity.Companion.expert_name
import com.welrirel.qingsu.utils.HttpUtils

class GetImChatInfoDataCallback(private val activity: ChatActivity) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        activity.runOnUiThread {
            // The bean is stored first, because every line below reads it back through
            // getImChatInfoDataBean.
            activity.setImChatInfoDataBean(data as ImChatInfoDataBean.DataBean)
            // A null price throws, leaving the fields after it unchanged; a missing chat_open
            // counts as 0.
            chat_price = activity.getImChatInfoDataBean()?.chat_price?.toDouble()!!

            // A null avatar or nickname becomes the text "null" through toString.
            expert_avatar = activity.getImChatInfoDataBean()?.avatar.toString()+""
            chat_open = activity.getImChatInfoDataBean()?.chat_open ?: 0
            expert_name = activity.getImChatInfoDataBean()?.nickname.toString()+""
            activity.setUIData()
        }
    }

    /**
     * Failure and expired login both leave the stored bean and the companion fields unchanged.
     */
    override fun onFail() {
    }

    override fun onLoginExpired() {
    }
}
