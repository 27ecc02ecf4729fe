/*
 * Response extending BaseBean whose data payload is an empty class with no fields.
 */
package com.welrirel.qingsu.bean

class NoDataBean : BaseBean() {
    var data: DataBean? = null

    class DataBean
}
