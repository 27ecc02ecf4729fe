/*
 * Holds a list of DataBean records, each with a peer's id, name and avatar, the last message, an
 * unread count and timestamps; toString in both classes prints every field.
 */
package com.welrirel.qingsu.im.model

import com.welrirel.qingsu.bean.BaseBean

class ChatMessageListBean : BaseBean() {

    /**
     * Starts empty and non-null, so callers can iterate without a null check.
     */
    var data: ArrayList<DataBean> = ArrayList()

    override fun toString(): String =
        "ChatMessageListBean(data=$data)"

    class DataBean {

        var updated_time: String? = null
        var last_msg_content: String? = null
        var unread_num: Int = 0
        /**
         * Non-null with empty-string defaults, unlike the nullable text fields around it.
         */
        var peer_id: String = ""
        var read_content_id: String? = null
        var created_time: String? = null
        var peer_name: String = ""
        var peer_avatar: String = ""
        var last_msg_type: Int? = null
        var chat_open: Int? = null
        var chat_price: Int? = null

        override fun toString(): String =
            "DataBean(updated_time=$updated_time, last_msg_content=$last_msg_content, unread_num=$unread_num, peer_id=$peer_id, read_content_id=$read_content_id, created_time=$created_time, peer_name=$peer_name, peer_avatar=$peer_avatar, last_msg_type=$last_msg_type, chat_open=$chat_open, chat_price=$chat_price)"
    }
}
