/*
 * Holds the detail of one dice question: a BaseBean subclass wrapping a nullable DataBean with the
 * question text, two counters, drawn cards and voice answers. Object fields start as null and Int
 * fields as 0, so an unset count reads as zero.
 */
package com.welrirel.qingsu.bean

class AstrologicalDiceDetailBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var user_id: String? = null
        var question_des: String? = null
        var answer_type = 0
        var confirm_remain = 0
        var card_info: List<CardInfoBean>? = null
        var answerVoiceInfo: List<AnswerVoiceInfoBean>? = null
     class CardInfoBean {
            var card_str: String? = null
            var card_des: String? = null
        }

        class AnswerVoiceInfoBean {
            var duration: String? = null
            var expert_avatar: String? = null
            var expert_nickname: String? = null
            var is_audit = 0
            var upload_time: String? = null
            var voice_url: String? = null
        }

        /**
         * Both lists print through List.toString, and the nested beans have no override, so their
         * entries print as default object strings.
         */
        override fun toString(): String {
            return "DataBean{" +
                    "user_id='" + user_id + '\'' +
                    ", question_des='" + question_des + '\'' +
                    ", answer_type=" + answer_type +
                    ", confirm_remain=" + confirm_remain +
                    ", card_info=" + card_info +
                    ", answerVoiceInfo=" + answerVoiceInfo +
                    '}'
        }
    }
}
