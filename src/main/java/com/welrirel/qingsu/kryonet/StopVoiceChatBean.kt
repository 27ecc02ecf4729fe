package com.welrirel.qingsu.kryonet

/**
 * Payload for ending or cancelling a call; status says which.
 */
class StopVoiceChatBean {
    var channel: String? = ""
    var role: Int? = 0
    var userId: String? = ""
    var expertId: String? = ""
    var status: Int? = 0
}
