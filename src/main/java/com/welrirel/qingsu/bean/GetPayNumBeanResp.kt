/*
 * Response holder with status code, message and a pay_num string, all defaulted.
 */
package com.welrirel.qingsu.bean

class GetPayNumBeanResp {


    class StateBean {

        var code = 0
        var msg = ""

    }

    class DataBean {
        var pay_num = ""
    }

    var state = StateBean()
    var data = DataBean()

}
