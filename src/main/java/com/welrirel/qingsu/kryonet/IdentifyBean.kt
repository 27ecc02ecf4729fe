package com.welrirel.qingsu.kryonet

/**
 * Identify payload: sent with the session and the call state in status; the reply carries
 * isSuccess.
 */
class IdentifyBean {
    var expertId: String? = ""
    var sessionToken: String? = ""
    var role: Int? = 0
    var userId: String? = ""
    var status: Int? = 0
    var isSuccess: Boolean? = null
}
