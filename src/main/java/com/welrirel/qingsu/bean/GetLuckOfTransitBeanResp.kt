/*
 * Models a response whose data pairs a list of transit luck entries with summary scores and a
 * suggestion, plus a BaseBean.StateBean status; every field is read-only and non-null.
 */
package com.welrirel.qingsu.bean

data class GetLuckOfTransitBeanResp(val data: Data, val state: BaseBean.StateBean){

    data class Data(val luck_list: List<LuckList> , val base_info: BaseInfo)

    data class LuckList(val title: String , val content: String ,
                        val from: String , val from_value: String ,val action: String ,
                        val to: String ,val to_value: String ,
                        val transit_type: Int , val started_days: Int ,
                        val total_days: Int , val can_look: Boolean ,val user_vip_state: Int)

    data class BaseInfo(val total_score: Int , val love_score: Int , val career_score: Int , val money_score: Int , val suggestion: String)

}
