/*
 * Holds voice-chat time balances, given in seconds as strings. The non-null durations default to
 * "0" until a response fills them.
 */
package com.welrirel.qingsu.vip.bean

import com.welrirel.qingsu.bean.BaseBean

class GetVoicechatSurplusTimeBean : BaseBean() {

    var data = Data()

    class Data {
        var total_time = "0"        //(秒)
        var free_time = "0" //(秒)  免费时长
        var vip_month_time = "0"    //(秒)  VIP月度时长
        var reward_time = "0"       //(秒)
        var frozen_time: String? = "0"       //(秒) 冻结时长
        // This field defaults to null rather than "0", so readers must handle a missing value.
        var reward_total_time: String? = null    //(秒)
        var balance: Int? = null
        var limited_time: String? = "0"
    }
}
