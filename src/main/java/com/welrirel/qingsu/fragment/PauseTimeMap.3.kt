/*
 * Builds a string map whose "end" entry holds the construction time as epoch milliseconds.
 */
package com.welrirel.qingsu.fragment

class PauseTimeMap : HashMap<String, String>() {
    init {
        put("end", "" + System.currentTimeMillis())
    }
}
