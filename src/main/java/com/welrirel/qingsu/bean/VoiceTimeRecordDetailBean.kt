/*
 * Voice time detail response in which each entry has a title, a grant time and the rewarded
 * minutes.
 */
package com.welrirel.qingsu.bean

class VoiceTimeRecordDetailBean : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean {
        var title: String? = null
        var get_time: String? = null
        var reward_minute = 0
    }
}
