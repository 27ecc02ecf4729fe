package com.welrirel.qingsu.kryonet

/**
 * Payload sent when the call starts reconnecting.
 */
class ReconnectingChatBean {
    var channel: String? = ""
    var role: Int? = 0
    var userId: String? = ""
    var expertId: String? = ""
}
