/*
 * HashMap that starts with two fixed entries, page_name and button_name, each holding a label for
 * this dialog.
 */
package com.welrirel.qingsu.activity

class BountyDialogParams : HashMap<String, String>(){

    init {
        put("page_name", "赏金弹窗")
        put("button_name", "开始咨询按钮点击")
    }

}
