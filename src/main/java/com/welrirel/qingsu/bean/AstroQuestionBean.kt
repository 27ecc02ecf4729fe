/*
 * Describes one astrology question item for a multi-type list, with one list entry per person, and
 * getItemType always returns 1005.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class AstroQuestionBean : MultiItemEntity {

    //{"question_des":"测关系，测的是双方的契合原因，而不是关系本颜。如果你是想做什么，先问是否可以做到","birthday":[...],"sex":[0,1],"name":[...],"birth_area":[...]}
    var question_des: String? = null
    var birthday: ArrayList<String>? = null
    var sex: ArrayList<Int>? = null
    var name: ArrayList<String>? = null
    var birth_area: ArrayList<String>? = null

    override fun getItemType(): Int = 1005

}
