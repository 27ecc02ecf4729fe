package com.welrirel.qingsu.bean.voiceBean

import com.welrirel.qingsu.bean.BaseBean

/**
 * An expert's call status.
 */
class TalentVoiceStatusBean : BaseBean() {

    var data: DataBean? = null

    class DataBean {
        /**
         * "1" free to talk, "2" busy, "3" offline.
         */
        var voice_status: String = ""
    }
}
