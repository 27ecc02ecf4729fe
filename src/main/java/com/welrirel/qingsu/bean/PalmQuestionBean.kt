/*
 * Palm reading question item with icon, picture, sex, birthday, question text and aspect, which a
 * multi-type adapter renders as view type 1005.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class PalmQuestionBean : MultiItemEntity {


    /**
     * sex : 1
     * birthday : 1992-04-22
     * question_des : 问问题
     * aspect : 1
     */

    var icon = ""
    var picture_url: String? = null
    var sex = 0
    var birthday: String? = null
    var question_des: String? = null
    var aspect = 0

    override fun getItemType(): Int {
        return 1005
    }
}
