/*
 * Carries a list of ranking entries whose nullable fields start null. List order is whatever the
 * assigned list holds.
 */
package com.welrirel.qingsu.bean.reward

import com.welrirel.qingsu.bean.BaseBean
import java.util.ArrayList

class RewardRankingBean : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean {
        var rank_num: Int? = null
        var nickname: String? = null
        var avatar: String? = null
        var total_value: Int? = null
    }
}
