/*
 * Collects drawing input for one person and, through the 1-suffixed fields, a second person, along
 * with the record flag and address fields.
 */
package com.welrirel.qingsu.bean

class AstrolabeDrawInfoReq {

    var birthday =""
    var birth_area =""
    var name =""
    var sex :Int =3
    var avatar =""
    var archive_id =-1
    var label =-1
    //画盘创建对方额外信息
    var birthday1 =""
    var birth_area1 =""
    var name1 =""
    var sex1 :Int =3
    var user_str =""
    var archive_id1 =-1
    var avatar1 =""
    var label1 =-1

    var createRecord:Int =0
    var address =""
    var address1 =""




    /**
     * address and address1 are left out here, so those two fields never appear in this string.
     */
    override fun toString(): String {
        return "AstrolabeDrawInfoReq(birthday='$birthday', birth_area='$birth_area', name='$name', sex=$sex, avatar='$avatar', archive_id=$archive_id, label=$label, birthday1='$birthday1', birth_area1='$birth_area1', name1='$name1', sex1=$sex1, user_str='$user_str', archive_id1=$archive_id1, avatar1='$avatar1', label1=$label1, createRecord=$createRecord)"
    }

}
