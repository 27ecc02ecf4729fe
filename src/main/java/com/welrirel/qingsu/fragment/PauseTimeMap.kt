/*
 * Map built with "end" set to the current epoch milliseconds as text.
 */
package com.welrirel.qingsu.fragment

class PauseTimeMap : HashMap<String, String>() {
    init {
        this["end"] = System.currentTimeMillis().toString() + ""
    }
}
