package com.welrirel.qingsu.kryonet

/**
 * Payload sent when the call has reconnected.
 */
class ReconnectSuccssBean {
    var channel: String? = ""
    var role: Int? = 0
    var userId: String? = ""
    var expertId: String? = ""
}
