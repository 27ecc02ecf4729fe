/*
 * Immutable response that pairs a status code and message with the new user's state, remaining
 * time, amount, chat state and popup link.
 */
package com.welrirel.qingsu.bean

data class NewUserStateBean(
    val state: State,
    val data: Data
)
{
    data class State(
        val code: Int,
        val msg: String
    )

    data class Data(
        val state: Int,
        val remain_time: Long,
        val amount: Int,
        val chat_state: Int,
        val popupLink: String,
        val first_consume_time: Int
    )
}
