package com.welrirel.qingsu.kryonet

/**
 * Payload sent when the expert joined the call channel; billing starts.
 */
class ExpertJoinSuccessBean {
    var channel: String? = ""
    var role: Int? = 0
    var userId: String? = ""
    var expertId: String? = ""
}
