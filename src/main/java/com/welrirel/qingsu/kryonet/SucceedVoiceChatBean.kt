package com.welrirel.qingsu.kryonet

/**
 * Payload telling the server the user joined the call channel.
 */
class SucceedVoiceChatBean {
    var channel: String? = ""
    var role: Int? = 0
    var userId: String? = ""
    var expertId: String? = ""
    var requestVoiceChatBean: RequestVoiceChatBean? = null
}
