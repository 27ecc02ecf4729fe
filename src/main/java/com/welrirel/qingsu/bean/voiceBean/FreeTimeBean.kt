/*
 * Wraps one free-time record in data. DataBean can be built empty, with free_time only, or with
 * the first four time fields. No constructor sets balance or reward_total_time, so they stay null
 * until assigned. toString prints the nested record through its own toString.
 */
package com.welrirel.qingsu.bean.voiceBean

import com.welrirel.qingsu.bean.BaseBean

/**
 * @Desc 免费时长数据
 */
class FreeTimeBean : BaseBean() {

    var data: DataBean? = null

    override fun toString(): String {
        return "FreeTimeBean{" +
                "data=" + data +
                '}'
    }

    class DataBean {
        var free_time: String? = null//免费时长
        var total_time: String? = null//赠送聊天时长
        var vip_month_time: String? = null//vip赠送免费时长
        var reward_time: String? = null//今日累计获得的礼物时长
        var balance: Int? = null
        var reward_total_time: String? = null//礼物时长合计

        constructor(free_time: String?) {
            this.free_time = free_time
        }

        /**
         * Declared explicitly because Kotlin generates no no-argument constructor when a class has
         * secondary constructors and no primary one.
         */
        constructor()

        constructor(
            free_time: String?,
            total_time: String?,
            vip_month_time: String?,
            reward_time: String?
        ) {
            this.free_time = free_time
            this.total_time = total_time
            this.vip_month_time = vip_month_time
            this.reward_time = reward_time
        }

        override fun toString(): String {
            return "DataBean(free_time=$free_time, total_time=$total_time, vip_month_time=$vip_month_time, reward_time=$reward_time, balance=$balance, reward_total_time=$reward_total_time)"
        }
    }
}
