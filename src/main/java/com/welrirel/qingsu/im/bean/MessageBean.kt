/*
 * Pairs a Message with a list item type and a sending state so a multi-type adapter can choose a
 * row layout through getItemType.
 */
package com.welrirel.qingsu.im.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class MessageBean(
    message: Message,
    type: Int,
    sendingState: Int = 0
) : MultiItemEntity {

    var sendingState: Int? = 0
    var message: Message? = message
    var type: Int? = type

    /**
     * Copies the constructor's sendingState, which defaults to SENDING_SUCCESS (0).
     */
    init {
        this.sendingState = sendingState
    }

    companion object {
        val SENDING_SUCCESS = 0x00
        var SENDING = 0x01
        var SENDING_SERVER_FAIL = 0x02
        var SENDING_RTM_FAIL = 0x03
    }

    /**
     * Throws NullPointerException if type has been set to null.
     */
    override fun getItemType(): Int =
        type!!
}
