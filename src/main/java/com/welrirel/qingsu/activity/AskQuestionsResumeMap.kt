/*
 * Map created holding one page_name entry naming the tarot page.
 */
package com.welrirel.qingsu.activity

internal class AskQuestionsResumeMap : HashMap<String, String>() {

    init {
        put("page_name", "塔罗占卜页面")
    }
}
