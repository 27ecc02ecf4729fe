/*
 * Map built with a single "end" entry holding the construction time, in epoch milliseconds, as a
 * string.
 */
package com.welrirel.qingsu.fragment

class AskFragmentOnPause1: HashMap<String, String>() {
    init {
        this["end"] = System.currentTimeMillis().toString() + ""
    }
}
