/*
 * Carries a user id, an expert id and a role for leaving a chat room.
 */
package com.welrirel.qingsu.kryonet

class ExitChatRoomBean {
    var userId: String? = ""
    var expertId: String? = ""
    var role: Int? = 0
}
