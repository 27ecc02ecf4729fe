/*
 * Carries a question description and a nullable list of card entries, each with text fields and an
 * Int card_type that is 0 when unset.
 */
package com.welrirel.qingsu.bean

class AstrologicalDiceInfoBean : BaseBean() {

    override fun toString(): String {
        // Both parts may print as null.
        return "AstrologicalDiceInfoBean(data=$data, question_desc=$question_desc)"
    }

    var question_desc: String? = null
    var data: ArrayList<DataBean>? = null

    class DataBean {
        override fun toString(): String {
            return "DataBean(card_str=$card_str, card_des=$card_des, card_text=$card_text, text_feature=$text_feature, card_type=$card_type)"
        }

        var card_str: String? = null
        var card_des: String? = null
        var card_text: String? = null
        var text_feature: String? = null
        var card_type = 0
    }
}
