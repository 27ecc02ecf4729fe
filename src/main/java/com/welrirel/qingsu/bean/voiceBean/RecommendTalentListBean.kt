/*
 * Holds a list of talent records for a list adapter built on MultiItemEntity. The wrapper reports
 * item type 1018 and each DataBean reports 1005, which the adapter can use to pick a layout per
 * row. Several fields default to an empty string or 0 instead of null. The seven-argument
 * constructor fills only the core profile fields, and the rest keep their defaults.
 */
package com.welrirel.qingsu.bean.voiceBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welrirel.qingsu.bean.BaseBean

class RecommendTalentListBean : BaseBean(), MultiItemEntity {
    override fun getItemType(): Int = 1018

    override fun toString(): String {
        return "TalentListBean{" +
                "data=" + data +
                '}'
    }

    var data: List<DataBean>? = null

    class DataBean : MultiItemEntity {
        var expert_avatar: String? = null
        var expert_id: String? = null
        var expert_name: String? = null
        var expert_des: String? = null
        var evaluation_label: List<String>? = null
        var chat_price: Int? = null
        var follow_status: Int? = null
        var online_status: Int? = null

        /**
         * Unlike the fields above, these start as empty strings, not null.
         */
        var follow_num: String? = ""
        var average_score: String? = ""
        var good_rate: String? = ""
        var voice_intro: String? = ""
        var voice_intro_time: Int? = 0
        /**
         * Copied once from voice_intro_time when the object is built, so it starts at 0. Later
         * changes to voice_intro_time do not update it.
         */
        var last_chat_time = voice_intro_time
        var talk_label: List<String>? = null

        constructor()
        constructor(
            expert_avatar: String?,
            expert_id: String?,
            expert_name: String?,
            expert_des: String?,
            evaluation_label: List<String>?,
            chat_price: Int?,
            follow_status: Int?
        ) {
            this.expert_avatar = expert_avatar
            this.expert_name = expert_name
            this.expert_des = expert_des
            this.evaluation_label = evaluation_label
            this.expert_id = expert_id
            this.chat_price = chat_price
            this.follow_status = follow_status
        }

        override fun toString(): String {
            return "DataBean(expert_avatar=$expert_avatar, expert_id=$expert_id, expert_name=$expert_name, expert_des=$expert_des, evaluation_label=$evaluation_label, chat_price=$chat_price, follow_status=$follow_status, online_status=$online_status, follow_num=$follow_num, average_score=$average_score, good_rate=$good_rate, voice_intro=$voice_intro, voice_intro_time=$voice_intro_time, last_chat_time=$last_chat_time, talk_label=$talk_label)"
        }

        override fun getItemType(): Int = 1005
    }
}
