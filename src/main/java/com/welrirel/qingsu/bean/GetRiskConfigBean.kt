/*
 * Adds to BaseBean a nullable data object holding an optional timestamp string.
 */
package com.welrirel.qingsu.bean

class GetRiskConfigBean : BaseBean() {



    var data:DataBean?=null
    class DataBean{

        var timestamp: String? = null
    }

}
