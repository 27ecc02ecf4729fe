/*
 * Builds a fixed analytics parameter map for a page event, stamped with the current time in
 * milliseconds and the splash session id.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.SplashActivity

class NewConstellationPauseParams: HashMap<String, String>() {
    init {
        put("page_name", "星座运势页")
        put("time", System.currentTimeMillis().toString() + "")
        put("session_id", SplashActivity.SESSION_ID)
        put("tag", "1")
    }
}
