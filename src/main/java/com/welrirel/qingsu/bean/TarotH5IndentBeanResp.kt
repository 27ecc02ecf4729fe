/*
 * Tarot order list response extending BaseBean. It holds a nullable list of orders, each with a
 * timestamp, an order id and drawn cards, which a multi-type adapter shows as view type 1014.
 * Orders sort newest first by timestamp.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class TarotH5IndentBeanResp : BaseBean() {

    /**
     * data : [{"timestamp":"1599557882","card_info":[{"card_str":"card_str1","card_des":"card_des1"},{"card_str":"card_str2","card_des":"card_des2"}],"order_id":"order_id1"},{"timestamp":"1456754666","card_info":[{"card_str":"card_str1","card_des":"card_des1"},{"card_str":"card_str2","card_des":"card_des2"}],"order_id":"order_id2"}]
     */
    var data: MutableList<Data?>? = null

    class Data : MultiItemEntity, Comparable<Data> {
        /**
         * timestamp : 1599557882
         * card_info : [{"card_str":"card_str1","card_des":"card_des1"},{"card_str":"card_str2","card_des":"card_des2"}]
         * order_id : order_id1
         */
        var timestamp: String? = null
        var order_id: String? = null
        var card_info: List<CardInfo?>? = null

        override fun getItemType(): Int {
            return 1014
        }

        /**
         * Subtracts this timestamp from the other: "1599557882" against "1456754666" gives a
         * negative result, so the newer order comes first. Both timestamps must be non-null
         * numeric strings.
         */
        override operator fun compareTo(other: Data): Int {
            return other.timestamp!!.toInt() - timestamp!!.toInt()
        }

        /**
         * One drawn card, holding its text and its description; both are nullable.
         */
        class CardInfo {
            /**
             * card_str : card_str1
             * card_des : card_des1
             */
            var card_str: String? = null
            var card_des: String? = null
        }
    }
}
