/*
 * Carries one chat-info record whose fields all start as null. The data field itself stays null
 * until it is set, so callers check it first.
 */
package com.welrirel.qingsu.bean.reward

import com.welrirel.qingsu.bean.BaseBean

class ImChatInfoDataBean : BaseBean() {

    var data: DataBean? = null

    class DataBean {
        var remain_chat_time: Int? = null
        var remain_im_num: Int? = null
        var nickname: String? = null
        var avatar: String? = null
        var chat_price: Int? = null
        var chat_open: Int? = null
        var online_status: Int? = null
    }
}
