/*
 * Extends BaseBean and uses mutable vars with defaults, so a new instance starts with an empty
 * label list.
 */
package com.welrirel.qingsu.bean

import java.util.ArrayList

class GetLabelOptionsResp : BaseBean() {
    var data = DataBean()

    class DataBean {
        var labels: List<String> = ArrayList()
    }
}
