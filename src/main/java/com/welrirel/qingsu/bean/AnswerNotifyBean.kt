/*
 * Holds one answer notification for a multi-type list, and getItemType always returns 1016, so
 * every instance shares one view type.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class AnswerNotifyBean(

        var notify_type: Int?,
        var notify_num: Long?,
        var answer_content: String?,
        var official_content: String?,
        var hadReadMsg: Boolean,

) : MultiItemEntity {

    override fun getItemType(): Int {
        return 1016
    }


}
