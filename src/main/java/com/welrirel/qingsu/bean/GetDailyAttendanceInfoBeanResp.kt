/*
 * Immutable daily attendance response: a data class that pairs the sign-in payload with BaseBean's
 * StateBean, with every field non-null and required by the constructor.
 */
package com.welrirel.qingsu.bean

data class GetDailyAttendanceInfoBeanResp(
    val data: Data,
    val state: BaseBean.StateBean
) {
    data class Data(
        val sign_status: Int,// 签到状态
        val current_days: Int,//当前总签到天数
        val reward_status: Int,//奖励状态
        val joker_list: Array<String>,//王牌集合
        val short_message: ShortMessage,//短消息
    )

    data class ShortMessage(
        val card: String,//卡片
        val card_des: String,//卡片描述
        val card_explain: String,//卡片解释
        val date: String//日期
    )
}
