/*
 * Holds one message record: two sets of id, nickname and avatar, the content, type, creation time,
 * voice duration and several integer flags.
 */
package com.welrirel.qingsu.im.model

class ReportMessage {

    var s_id: String = ""
    var s_nickname: String = ""
    var s_avatar: String = ""

    var b_id: String = ""
    var b_nickname: String = ""
    var b_avatar: String = ""

    var is_asc: Int = 1
    var message_content: String = ""
    var message_type: Int = 0
    var created_time: String = ""
    var voice_duration: Int = 0

    var is_read: Int = 1
    var system_msg_title: String = ""
    var is_count: Int = 1

    var send_type: Int = 0
    var is_filter: Int = 0
}
