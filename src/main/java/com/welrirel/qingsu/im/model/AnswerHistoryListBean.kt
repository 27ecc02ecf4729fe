/*
 * Mutable holders for one page of answer history; every field starts as null, so a missing data
 * block, list or value stays null and readers must check each.
 */
package com.welrirel.qingsu.im.model

import com.welrirel.qingsu.bean.BaseBean
import java.util.ArrayList

/**
 * One page of the questions an expert has answered before.
 */
class AnswerHistoryListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var answer_history: ArrayList<AnswerHistoryBean>? = null

        class AnswerHistoryBean {
            var order_id: String? = null
            var item_type: Int? = null
            var question_des: String? = null
            var created_time: String? = null
            var voice_num: Int? = null
        }
    }
}
