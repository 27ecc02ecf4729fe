/*
 * Models a daily attendance result as a state plus a Data block with eleven String fields. Because
 * every field is text, numeric-looking values such as ranking or composite_index stay as strings.
 */
package com.welrirel.qingsu.bean

data class GetDailyAttendanceResultBeanResp(
    val `data`: Data,
    val state: BaseBean.StateBean
){
    data class Data(
        val card_Str: String,
        val card_explain: String,
        val apothegm: String,
        val card_des: String,
        val composite_index: String,
        val cp_constellation: String,
        val magnate_constellation: String,
        val prohibition: String,
        val radar_map: String,
        val ranking: String,
        val suitability: String
    )
}
