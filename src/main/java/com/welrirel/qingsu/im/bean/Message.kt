/*
 * Holds one chat message as mutable fields with empty or zero defaults, classified by
 * message_type, and prints every field in toString for logging.
 */
package com.welrirel.qingsu.im.bean

class Message {
    var username = ""
    var avatar = "http://res.example/tarot/tarot-app/images/avatar/user_avatar_3.jpg"
    var message_type: Int = 0
    var message_content = ""

    //用作图片、视频、语音消息缓存本地的文件路径
    var message_local_content = ""

    //仅用于本地语音消息的播放时长
    var duration: Int = 0

    //仅用于本地处理，查询显示的时候根据时间分割线，不显示重复时间
    var date = ""

    /**
     * message_type holds one of these codes, 0x00 through 0x04; only TYPE_TEXT is a val, so the
     * others can be reassigned at runtime.
     */
    companion object {
        val TYPE_TEXT = 0x00
        var TYPE_IMG = 0x01
        var TYPE_RECORD = 0x02
        var TYPE_VOICE_CHAT = 0x03
        var TYPE_SYSTEM = 0x04
    }

    override fun toString(): String {
        return "Message(username='$username', avatar='$avatar', message_type=$message_type, message_content='$message_content', message_local_content='$message_local_content', duration=$duration, date='$date')"
    }


}
