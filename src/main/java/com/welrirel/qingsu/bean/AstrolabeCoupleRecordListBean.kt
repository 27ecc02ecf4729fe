/*
 * Models the list of saved couple-compatibility records. data is a list, and each record stores
 * two people's details as parallel lists indexed by person.
 */
package com.welrirel.qingsu.bean

class AstrolabeCoupleRecordListBean : BaseBean() {


    /**
     * data : [{"id":"b93d75a5432152c42bb92b8f1f6c2642","user_id":"98","score":"81","birth_area_list":["北京市朝阳区","北京市朝阳区"],"birthday_list":["1990-12-31","1992-05-27"],"sex_list":[0,1],"name_list":["name1","name2"],"label_list":[0,0]}]
     */

    var data: ArrayList<DataBean>? = null

    class DataBean {
        /**
         * id : b93d75a5432152c42bb92b8f1f6c2642
         * user_id : 98
         * score : 81
         * birth_area_list : ["北京市朝阳区","北京市朝阳区"]
         * birthday_list : ["1990-12-31","1992-05-27"]
         * sex_list : [0,1]
         * name_list : ["name1","name2"]
         * label_list : [0,0]
         */
        var id: String? = null
        var user_id: String? = null
        var score: String? = null
        /**
         * The five per-person lists run in parallel: index 0 is one person and index 1 the other,
         * as in the sample where sex_list is [0,1]. Reading index 1 needs a list of at least two
         * entries.
         */
        var birth_area_list: List<String>? = null
        var birthday_list: List<String>? = null
        var sex_list: List<Int>? = null
        var name_list: List<String>? = null
        var label_list: List<Int>? = null


        override fun toString(): String {
            return "DataBean(id=$id, user_id=$user_id, score=$score, birth_area_list=$birth_area_list, birthday_list=$birthday_list, sex_list=$sex_list, name_list=$name_list, label_list=$label_list)"
        }


    }




    /**
     * Each record prints through DataBean.toString, so the whole list appears in one string.
     */
    override fun toString(): String {
        return "AstrolabeCoupleRecordListBean(data=$data)"
    }


}
