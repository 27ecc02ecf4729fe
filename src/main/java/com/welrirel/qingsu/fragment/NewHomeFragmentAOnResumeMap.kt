/*
 * Seeds a string map with the current epoch-millisecond time under "start".
 */
package com.welrirel.qingsu.fragment

class NewHomeFragmentAOnResumeMap : HashMap<String?, String?>() {
    init {
        this["start"] = "" + System.currentTimeMillis()
    }
}
