/*
 * A nullable-valued string map that starts with one page_name entry.
 */
package com.welrirel.qingsu.fragment

class NewConstellationResumeParams: HashMap<String, String?>() {
    init {
        put("page_name", "心语")
    }
}
