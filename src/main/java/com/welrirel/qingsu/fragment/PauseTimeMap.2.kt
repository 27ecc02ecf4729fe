/*
 * A map that starts out holding key "end", set to the current epoch milliseconds as a string.
 */
package com.welrirel.qingsu.fragment

class PauseTimeMap : HashMap<String, String>() {
    init {
        put("end", System.currentTimeMillis().toString() + "")
    }
}
