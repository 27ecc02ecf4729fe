/*
 * Holds one selected expert's id, avatar, nickname and its select and npc flags, with a toString
 * that lists every field by name.
 */
package com.welrirel.qingsu.bean

class SelectTalentListBean {
    var data: DataBean? = null

    class DataBean {
        var expert_id: String? = null
        var expert_avatar: String? = null
        var expert_nickname: String? = null
        var is_select: Boolean? = null
        var is_npc: Boolean? = null

        /**
         * Null fields print as "null" through Kotlin string concatenation, so this never fails on
         * unset values.
         */
        override fun toString(): String {
            return "DataBean(" +
                    "expert_id=" + expert_id +
                    ", expert_avatar=" + expert_avatar +
                    ", expert_nickname=" + expert_nickname +
                    ", is_select=" + is_select +
                    ", is_npc=" + is_npc +
                    ')'
        }
    }
}
