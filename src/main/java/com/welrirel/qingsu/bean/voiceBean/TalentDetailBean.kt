/*
 * Holds the detail record for one expert profile. A nullable data field wraps a DataBean whose
 * properties mirror response keys by name, with nested types for the reward summary and the
 * talk-wall section. All DataBean properties start as null except chat_price, so readers must
 * handle absent values. The nested data classes instead take every value through non-null
 * constructor parameters. Counts and rates such as follow_num and good_rate are kept as
 * preformatted text like "46.5w" and "100%", so they are shown as text rather than used in
 * arithmetic.
 */
package com.welrirel.qingsu.bean.voiceBean

import com.welrirel.qingsu.bean.BaseBean

class TalentDetailBean:BaseBean() {

    /**
     * This is null until a response body is assigned, and every profile field is reached through
     * it.
     */
    var data: DataBean? = null

    /**
     * Property names are spelled exactly like the snake_case keys in the sample block, so keep
     * them unchanged when editing.
     */
    class DataBean {
        /**
         * expert_id : 1
         * voice_intro : xxxxxx.mp3
         * expert_avatar : avatar/1.png
         * expert_des : 昌乐
         * follow_num : 46.5w
         * average_score : 68.6w
         * reward_info : {"count":12,"reward_user_list":[{"avatar":"avatar/5.png","nickname":"名字"}]}
         * sex : 1
         * good_rate : 100%
         * voice_intro_time : 46
         * consultation_service_des : [{"0":"语音诊断"},{"0":"语音问答12次"}]
         * chat_price : 1999.0
         * chat_open : 1
         * expert_label : ["心理咨询","运动健身"]
         * evaluation_label : ["高质量","高质量","高质量","高质量"]
         * expert_certification : ["国家认证一级营养管理师","xxx认证"]
         * last_chat_time : 15
         * talk_details : {"talk_label":["心理咨询","运动健身"],"talk_voice_intro":"xxxxxx_shuohua.mp3","talk_expert_avatar":"avatar/1.png","talk_expert_des":"这是说话墙的介绍","talk_expert_picture":["a.jpg","b.jpg","c.jpg"],"talk_voice_intro_time":46}
         */

        /**
         * expert_id : 达人id
         */
        var expert_id: String? = null
        /**
         * voice_intro : 声音介绍预览
         */
        var voice_intro: String? = null
        /**
         * expert_nickname has no sample entry and stays null unless it is set.
         */
        var expert_nickname: String? = null
        /**
         * expert_avatar : avatar/1.png
         */
        var expert_avatar: String? = null
        /**
         * expert_des : 蔬菜贩子
         */
        var expert_des: String? = null
        /**
         * follow_num : 44.4w
         */
        var follow_num: String? = null
        /**
         * average_score : 42.6w
         */
        var average_score: String? = null
        /**
         * sex : 1
         */
        var sex: Int? = null
        /**
         * good_rate : 100%
         */
        var good_rate: String? = null
        /**
         * voice_intro_time : 140
         */
        var voice_intro_time: Int? = null
        /**
         * consultation_service_des : [{"0":"语音诊断"},{"0":"语音问答12次"},{"0":"语音问答12次"}]
         */
        var consultation_service_des: String? = null
        /**
         * chat_price : 600.0
         */
        var chat_price: Double = 600.0
        /**
         * chat_open : 1
         */
        var chat_open: Int? = null
        /**
         * expert_label : ["少女椒","运动健身"]
         */
        var expert_label: List<String>? = null
        /**
         * evaluation_label : ["高质量","高质量","高质量","高质量","高质量","高质量"]
         */
        var evaluation_label: List<String>? = null
        /**
         * expert_certification : ["国家认证一级营养管理师","xxx认证"]
         */
        var expert_certification: List<String>? = null
        /**
         * These are gallery image paths with no sample entry. The list is null until set, so check
         * for null before iterating.
         */
        var expert_picture: List<String>? = null
        /**
         * This is an Int with the sample value 15, and nothing in this class fixes its unit.
         */
        var last_chat_time: Int? = null
        /**
         * talk_details : {"talk_label":["心理咨询","运动健身"],"talk_voice_intro":"xxxxxx_shuohua.mp3","talk_expert_avatar":"avatar/1.png","talk_expert_des":"这是说话墙的介绍","talk_expert_picture":["a.jpg","b.jpg","c.jpg"],"talk_voice_intro_time":46}
         */

        var reward_info: Reward_info? = null

        /**
         * The talk-wall section repeats the intro, avatar, description, picture and label fields
         * under talk_ names, so its values can differ from the top-level ones.
         */
        var talk_details: TalkDetailsBean? = null

        /**
         * exp_type is absent from the sample, and it is the only property that toString leaves
         * out, so logged output never shows it.
         */
        var exp_type: List<String>? = null

        /**
         * Properties are printed in a fixed order that differs from the declaration order, with
         * sex appearing after reward_info. Nested beans print through their generated data-class
         * toString.
         */
        override fun toString(): String {
            return "DataBean(expert_id=$expert_id, voice_intro=$voice_intro, expert_nickname=$expert_nickname, expert_avatar=$expert_avatar, expert_des=$expert_des, follow_num=$follow_num, average_score=$average_score, good_rate=$good_rate, voice_intro_time=$voice_intro_time, consultation_service_des=$consultation_service_des, chat_price=$chat_price, chat_open=$chat_open, expert_label=$expert_label, evaluation_label=$evaluation_label, expert_certification=$expert_certification, expert_picture=$expert_picture, reward_info=$reward_info, sex=$sex, last_chat_time=$last_chat_time, talk_details=$talk_details)"
        }
    }

    /**
     * Every parameter is non-null with no default, so all six values must be supplied to build
     * one.
     */
    data class TalkDetailsBean(
        /**
         * talk_label : ["心理咨询","运动健身"]
         */
        var talk_label: List<String>,
        /**
         * talk_voice_intro : xxxxxx_shuohua.mp3
         */
        var talk_voice_intro: String,
        /**
         * talk_expert_avatar : avatar/1.png
         */
        var talk_expert_avatar: String,
        /**
         * talk_expert_des : 这是说话墙的介绍
         */
        var talk_expert_des: String,
        /**
         * talk_expert_picture : ["a.jpg","b.jpg","c.jpg"]
         */
        var talk_expert_picture: List<String>,
        /**
         * talk_voice_intro_time : 46
         */
        var talk_voice_intro_time: Int
    )

    /**
     * count is stored apart from reward_user_list, so it need not equal the list size. The sample
     * pairs a count of 12 with a single entry.
     */
    data class Reward_info(
        /**
         * count : 12
         * reward_user_list : [{"avatar":"avatar/5.png","nickname":"名字"}]
         */
        var count: Int, var reward_user_list: ArrayList<Reward_user_list>
    )

    /**
     * Describes one rewarding user by an avatar path and a nickname, and both are required
     * non-null.
     */
    data class Reward_user_list(
        /**
         * avatar : avatar/5.png
         * nickname : 名字
         */
        var avatar: String, var nickname: String
    )
}
