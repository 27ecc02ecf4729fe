/*
 * Builds a string map whose "start" entry holds the construction time as epoch milliseconds.
 */
package com.welrirel.qingsu.fragment

class ResumeTimeMap : HashMap<String, String>() {
    init {
        put("start", "" + System.currentTimeMillis())
    }
}
