package com.welrirel.qingsu.kryonet

/**
 * The Agora channel data of a call, nested in SucceedVoiceChatBean.
 */
class RequestVoiceChatBean {
    var appId: String? = ""
    var accessToken: String? = ""
    var channel: String? = ""
    var userId: String? = ""
    var expertId: String? = ""
}
