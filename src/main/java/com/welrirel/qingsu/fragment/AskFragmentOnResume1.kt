/*
 * Map built with a single "start" entry holding the construction time, in epoch milliseconds, as a
 * string.
 */
package com.welrirel.qingsu.fragment

class AskFragmentOnResume1: HashMap<String, String>() {
    init {
        this["start"] = System.currentTimeMillis().toString() + ""
    }
}
