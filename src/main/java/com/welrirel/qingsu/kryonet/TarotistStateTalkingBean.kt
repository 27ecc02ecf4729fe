/*
 * Carries app_id, channel, access_token and avatar strings, all defaulting to empty strings.
 */
package com.welrirel.qingsu.kryonet

class TarotistStateTalkingBean {
    var app_id = ""
    var channel = ""
    var access_token = ""
    var avatar = ""
}
