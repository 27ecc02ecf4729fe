/*
 * Holds one entry from creation: "end" set to the current epoch milliseconds as text.
 */
package com.welrirel.qingsu.fragment

class EndTimeMap : HashMap<String?, String?>() {
    init {
        put("end", "" + System.currentTimeMillis())
    }
}
