/*
 * Reward record response extending BaseBean. It holds a nullable list of entries with name,
 * description, value, time and type, and the entries sort newest first by time.
 */
package com.welrirel.qingsu.bean

class RewardRecordBean : BaseBean() {
    var data: List<DataBean>? = null

    override fun toString(): String {
        return "RewardRecordBean{" +
                "data=" + data +
                '}'
    }

    class DataBean : Comparable<DataBean> {
        /**
         * item_name : 行数出具真实可信
         * desc : 成功奖励
         * value : 1
         * record_type : 0
         */
        var item_name: String? = null
        var desc: String? = null
        var value: Int? = null
        var time: String? = null
        var record_type: Int? = null

        /**
         * The larger time comes first, and both times must be non-null numeric strings.
         */
        override operator fun compareTo(other: DataBean): Int {
            return other.time?.toInt()?.minus(time!!.toInt())!!
        }
    }
}
