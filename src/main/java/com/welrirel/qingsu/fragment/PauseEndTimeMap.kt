/*
 * HashMap that is created holding one entry, "end", mapped to the current epoch milliseconds as a
 * string.
 */
package com.welrirel.qingsu.fragment

import java.util.HashMap

class PauseEndTimeMap :
    HashMap<String?, String?>() {
    init {
        put("end", System.currentTimeMillis().toString() + "")
    }
}
