/*
 * A string map that construction prefills with fixed page_name and button_name entries.
 */
package com.welrirel.qingsu.fragment

class BannerClickParams : HashMap<String?, String?>() {
    init {
        put("page_name", "主页")
        put("button_name", "每月运势")
    }
}
