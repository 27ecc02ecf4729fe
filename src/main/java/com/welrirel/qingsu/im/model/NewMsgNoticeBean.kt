/*
 * Holds one message notice: expert and user identity fields, the message content and type,
 * timestamps and a read content id; toString prints every field.
 */
package com.welrirel.qingsu.im.model

class NewMsgNoticeBean {

    var expertId: String = ""
    var expertNickname: String = ""
    var expertAvatar: String = ""

    /**
     * Of the two id fields only userId is nullable; expertId defaults to an empty string.
     */
    var userId: String? = null
    var userNickname: String = ""
    var userAvatar: String = ""

    var isAsc: Int = 0
    var msgContent: String? = null
    var msgType: Int = 0
    var updatedTime: String? = null
    var createdTime: String? = null
    var readContentId: String? = null

    override fun toString(): String =
        "NewMsgNoticeBean(expertId='$expertId', expertNickname='$expertNickname', expertAvatar='$expertAvatar', userId=$userId, userNickname='$userNickname', userAvatar='$userAvatar', isAsc=$isAsc, msgContent=$msgContent, msgType=$msgType, updatedTime=$updatedTime, createdTime=$createdTime, readContentId=$readContentId)"
}
