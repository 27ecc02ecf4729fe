/*
 * Wraps an expert's detail, with id, avatar and a chat flag that defaults to 1.
 */
package com.welrirel.qingsu.bean

class SpecificPageBean {
    var tarotist_detail: TarotistDetailBean? = null

    class TarotistDetailBean {
        var expert_id = ""
        var expert_avatar = ""
        var chat_open = 1

    }
}
