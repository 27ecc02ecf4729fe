/*
 * Map built with "start" set to the current epoch milliseconds as text.
 */
package com.welrirel.qingsu.fragment

class ResumeTimeMap : HashMap<String, String>() {
    init {
        this["start"] = System.currentTimeMillis().toString() + ""
    }
}
