/*
 * Request for checking an order for two people. Fields without a suffix describe the first person
 * and the _1 fields the second, and all default to empty strings or zero.
 */
package com.welrirel.qingsu.bean

data class AstrolabeCreateOrderCheckReq (
    var birth_area:String ="",
    var birth_area_1:String ="",
    var birthday:String ="",
    var birthday_1:String ="",
    var name:String="",
    var name_1:String ="",
    var sex :Int =0,
    var sex_1 :Int=0

) {
    override fun toString(): String {
        return "AstrolabeCreateOrderCheckReq(birth_area='$birth_area', birth_area_1='$birth_area_1', birthday='$birthday', birthday_1='$birthday_1', name='$name', name_1='$name_1', sex=$sex, sex_1=$sex_1)"
    }
}
