/*
 * Holds the user's resource records. resource_kind defaults to -1 rather than 0, so an unfilled
 * record can be told apart from kind 0.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class GetUserKindsResourceBean : BaseBean() {

    var data: List<DataBean> = ArrayList()

    class DataBean {
        var resource_kind: Int = -1
        var resource_name: String = ""
        var resource_id: Int = 0
        var created_time: String? = null
        var start_time: Long = 0
        var end_time: Long = 0
        var status: Int = 0
        var type: Int = 0
    }
}
