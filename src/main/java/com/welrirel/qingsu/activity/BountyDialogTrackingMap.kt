/*
 * HashMap prefilled at construction with fixed page_name and button_name entries.
 */
package com.welrirel.qingsu.activity

class BountyDialogTrackingMap: HashMap<String, String>() {
    init {
        put("page_name", "赏金弹窗")
        put("button_name", "开始咨询按钮点击")
    }
}
