/*
 * Extends BaseBean with an empty DataBean, so data carries no fields.
 */
package com.welrirel.qingsu.bean

class CommonBean : BaseBean() {
    var data: DataBean? = null

    class DataBean()

}
