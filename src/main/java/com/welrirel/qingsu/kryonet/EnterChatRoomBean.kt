/*
 * Carries a user id, an expert id and a role for entering a chat room.
 */
package com.welrirel.qingsu.kryonet

class EnterChatRoomBean {
    var userId: String? = ""
    var expertId: String? = ""
    var role: Int? = 0
}
