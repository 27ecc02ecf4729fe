/*
 * A map that starts out holding key "start", set to the current epoch milliseconds as a string.
 */
package com.welrirel.qingsu.fragment

class ResumeTimeMap : HashMap<String, String>() {
    init {
        put("start", System.currentTimeMillis().toString() + "")
    }
}
