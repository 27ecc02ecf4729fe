/*
 * Carries a list of evaluation records, each a set of nullable fields that start as null.
 */
package com.welrirel.qingsu.bean.reward

import com.welrirel.qingsu.bean.BaseBean
import java.util.ArrayList

class EvaluateListBean : BaseBean() {

    /**
     * Null, not an empty list, until assigned, so readers must check it before iterating.
     */
    var data: ArrayList<DataBean>? = null

    class DataBean {
        var tabs: String? = null
        var avatar: String? = null
        var vip_status: Int? = null
        var chat_duration_status: Int? = null
        var nickname: String? = null
        var user_id: String? = null
        var comment: String? = null
        var score: Int? = null
        var updated_time: String? = null

    }
}
