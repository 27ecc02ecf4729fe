/*
 * Pairs a state with a DataBean whose only field is an Int status.
 */
package com.welrirel.qingsu.bean

data class GetFollowInfoBeanResp(
    val state: BaseBean.StateBean,
    val data: DataBean
) {
    data class DataBean(
        val status: Int
    )
}
