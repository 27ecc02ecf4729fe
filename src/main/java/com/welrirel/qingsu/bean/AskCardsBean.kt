/*
 * Models a single card response: this BaseBean subclass holds an optional DataBean with three
 * nullable card strings, which match the data shape shown in the comment.
 */
package com.welrirel.qingsu.bean

class AskCardsBean : BaseBean() {


    /**
     * data : {"card_str":"元素洞察","card_des":"不同的元素（土、风、水、火）风格不同。在回答你的问题过程中，对于行事的风格，如保守或急进，可以通过归纳而探出蛛丝马迹。","card_text":"工作的风格是火元素"}
     */

    var data: DataBean? = null

    class DataBean {
        /**
         * card_str : 元素洞察
         * card_des : 不同的元素（土、风、水、火）风格不同。在回答你的问题过程中，对于行事的风格，如保守或急进，可以通过归纳而探出蛛丝马迹。
         * card_text : 工作的风格是火元素
         */

        var card_str: String? = null
        var card_des: String? = null
        var card_text: String? = null

    }
}
