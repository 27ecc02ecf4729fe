/*
 * Carries the parameters for joining a voice channel through Agora: an app id, an access token and
 * a channel name. All three are nullable strings that start as null.
 */
package com.welrirel.qingsu.bean.voiceBean

import com.welrirel.qingsu.bean.BaseBean

class VoiceConnectDataBean: BaseBean() {

    var data: DataBean? = null

    class DataBean {
        /**
         * agora_app_id : <AGORA_APP_ID>
         * agora_access_token :
         * agora_channel_name : 1
         */

        var agora_app_id: String? = null
        var agora_access_token: String? = null
        /**
         * The channel name is kept as a String even though its sample value is 1, so comparing it
         * with numeric ids needs a conversion.
         */
        var agora_channel_name: String? = null

        override fun toString(): String {
            return "DataBean{" +
                    "agora_app_id='" + agora_app_id + '\'' +
                    ", agora_access_token='" + agora_access_token + '\'' +
                    ", agora_channel_name='" + agora_channel_name + '\'' +
                    '}'
        }
    }
}
