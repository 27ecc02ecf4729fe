/*
 * Wraps an optional DataBean holding a nullable message status flag and a nullable available
 * count.
 */
package com.welrirel.qingsu.im.model

import com.welrirel.qingsu.bean.BaseBean

class ExpertAvailableNumBean : BaseBean() {
    var data: DataBean? = null
    override fun toString(): String {
        return "ExpertAvailableNumBean(data=$data)"
    }



    class DataBean {
        var message_status: Boolean? = null
        /**
         * Nullable, but starts at 0 rather than null.
         */
        var available_num: Int? = 0
        override fun toString(): String {
            return "DataBean(message_status=$message_status, available_num=$available_num)"
        }


    }
}
