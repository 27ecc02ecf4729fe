/*
 * Voice chat history response extending BaseBean, with one entry per expert giving nickname,
 * avatar, start time, chat state, price, and valid and paid minutes.
 */
package com.welrirel.qingsu.bean

class VoiceChatRecordBean : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean {
        var expert_id: String? = null
        var nickname: String? = null
        var avatar: String? = null
        var start_time: String? = null
        var chat_open = 0
        var chat_price = 0
        var valid_minute = 0
        var paid_minute = 0
        var valid_duration = 0

    }
}
