/*
 * Pairs a state with an ArrayList of DataBean entries, each describing one expert.
 */
package com.welrirel.qingsu.bean

import java.util.ArrayList

data class GetFollowExpertListBeanResp(
    val state: BaseBean.StateBean,
    val data: ArrayList<DataBean>
){
    /**
     * chat_price is kept as text, while chat_open is the only numeric field here.
     */
    data class DataBean(
        val expert_name: String,
        val expert_avatar: String,
        val expert_id: String,
        val chat_price: String,
        val expert_des: String,
        val chat_open: Int
    )
}
