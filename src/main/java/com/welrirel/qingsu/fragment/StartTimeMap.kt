package com.welrirel.qingsu.fragment

/**
 * Holds one entry, "start", set to epoch millis as text at construction.
 */
class StartTimeMap : HashMap<String?, String?>() {
    init {
        put("start", "" + System.currentTimeMillis())
    }
}
