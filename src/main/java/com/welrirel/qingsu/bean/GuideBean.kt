/*
 * Holds two integer values, iv_title and iv_content, each starting at zero.
 */
package com.welrirel.qingsu.bean

class GuideBean {
    var iv_title = 0
    var iv_content = 0
}
