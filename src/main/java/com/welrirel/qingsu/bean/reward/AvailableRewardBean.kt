package com.welrirel.qingsu.bean.reward

import com.welrirel.qingsu.bean.BaseBean
import java.util.ArrayList

/**
 * Call minutes received as gifts, per expert: remain_total minutes left to use with nickname.
 */
class AvailableRewardBean : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean {
        var nickname: String? = null
        var remain_total: Int? = null
    }
}
