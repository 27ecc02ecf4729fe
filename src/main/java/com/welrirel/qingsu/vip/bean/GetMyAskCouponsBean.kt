/*
 * Holds the user's coupon records. Each has resource ids, a type, a status and a validity window
 * stored as Long start_time and end_time values.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class GetMyAskCouponsBean : BaseBean() {
    var data: List<DataBean> = ArrayList()

    class DataBean {
        var resource_id: Int = 0
        var resource_kind: Int = 0
        var created_time: String? = null
        var type: Int = 0
        var start_time: Long = 0
        var end_time: Long = 0
        var status: Int = 0
    }
}
