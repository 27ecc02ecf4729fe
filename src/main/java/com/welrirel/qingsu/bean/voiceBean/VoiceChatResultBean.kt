/*
 * Carries the result of a voice chat request. data wraps a DataBean of four nullable Int values:
 * paid coins, monthly chat time, a validity value and the chat price, all null until set.
 */
package com.welrirel.qingsu.bean.voiceBean

import com.welrirel.qingsu.bean.BaseBean

class VoiceChatResultBean: BaseBean() {

    var data: DataBean? = null

    /**
     * The wrapper prints its DataBean through that class's own toString, and shows "null" when
     * data is unset.
     */
    override fun toString(): String {
        return "TalentListBean{" +
                "data=" + data +
                '}'.toString()
    }

    class DataBean{
        /**
         * paid_coin : 600
         * month_chat_time : 3600
         * valid_time : 1678338000
         * chat_price : 1000
         */

        var paid_coin: Int? = null
        var month_chat_time: Int? = null
        var valid_time: Int? = null
        var chat_price: Int? = null

        override fun toString(): String {
            return "DataBean(paid_coin=$paid_coin, month_chat_time=$month_chat_time, valid_time=$valid_time, chat_price=$chat_price)"
        }
    }
}
