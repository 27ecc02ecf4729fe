/*
 * Adds to BaseBean a nullable list of resource entries whose fields are all nullable.
 */
package com.welrirel.qingsu.bean

class GetResourceDetailsResp : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean {

        var end_time: String? = null
        var resource_desc: String? = null
        var resource_name: String? = null
        var total: Long? = null
    }
}
