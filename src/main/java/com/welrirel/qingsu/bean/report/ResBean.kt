/*
 * Holds one report entry: a description and a score, both stored as strings, for each of career,
 * health, love and money, plus name, astrolabe, overview, payment_state, item_val and title.
 */
package com.welrirel.qingsu.bean.report

data class ResBean(
    var career_des: String,
    var career_score: String,
    var health_des: String,
    var health_score: String,
    var love_des: String,
    var love_score: String,
    var money_des: String,
    var money_score: String,
    var name: String,
    var astrolabe: String,
    var overview: String,
    var payment_state: Int,
    var item_val:String,
    var title:String
)
