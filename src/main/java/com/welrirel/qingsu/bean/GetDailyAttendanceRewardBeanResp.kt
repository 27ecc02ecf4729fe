/*
 * Pairs a state with a Data block holding a single Int coin count.
 */
package com.welrirel.qingsu.bean

data class GetDailyAttendanceRewardBeanResp(
    val `data`: Data,
    val state: BaseBean.StateBean
) {
    data class Data(
        val coin: Int
    )
}
