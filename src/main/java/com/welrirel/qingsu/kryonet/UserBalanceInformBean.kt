package com.welrirel.qingsu.kryonet

/**
 * Balance notice from the server during a call; the call screen reacts to status 1, 2 and 3.
 */
class UserBalanceInformBean {
    var status: Int? = null

    override fun toString(): String {
        return "UserBalanceInformBean(status=$status)"
    }
}
