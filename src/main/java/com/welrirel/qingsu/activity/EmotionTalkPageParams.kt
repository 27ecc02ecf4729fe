/*
 * A string map that starts with a single page_name entry.
 */
package com.welrirel.qingsu.activity

class EmotionTalkPageParams : HashMap<String?, String?>() {
    init {
        put("page_name", "塔罗占卜页面")
    }
}
