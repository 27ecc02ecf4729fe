/*
 * Holds an optional list of CardInfoBean entries, each with three nullable text fields.
 */
package com.welrirel.qingsu.im.model

class TarotResultByIMBean {
    var card_info: List<CardInfoBean>? = null

    class CardInfoBean {
        var card_des: String? = null
        var card_str: String? = null
        var card_text: String? = null
    }
}
