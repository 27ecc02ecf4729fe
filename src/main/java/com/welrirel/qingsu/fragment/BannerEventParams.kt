/*
 * Fixed event parameters naming the home page and its monthly-fortune button.
 */
package com.welrirel.qingsu.fragment

class BannerEventParams : HashMap<String, String>() {
    init {
        put("page_name", "主页")
        put("button_name", "每月运势")
    }
}
