package com.welrirel.qingsu.events

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Posted (sticky) when the message counters were fetched: code 0 with the notify rows, or the
 * failure code and message with no rows.
 */
class NotifyEvent(
    var notifys: ArrayList<MultiItemEntity>?,
    var code: Int?,
    var msg: String?
)
