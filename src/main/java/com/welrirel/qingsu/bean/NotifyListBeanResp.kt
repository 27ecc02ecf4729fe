/*
 * Notification list response that holds a status code and message plus a mutable list of items. A
 * multi-type adapter shows each item as view type 1017. Items sort newest first by their numeric
 * timestamp string.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *消息列表
 */
class NotifyListBeanResp {
    var state: State = State()
    var data: MutableList<Data> = mutableListOf()

    class State {
        var code = 0
        var msg = ""
    }

    class Data : MultiItemEntity, Comparable<Data> {
        /**
         * is_top : 1 //是否置顶
         * id : "66e202094988c026aa05e889ab98c8bc"
         * title : "很多用户平躺在笔记本睡眠时，本是为了方便却造成眼睛的疲劳"
         * intro : "咖啡 用书 都喜欢，就喜欢这种氛围"
         * timestamp : "1616560612" //时间戳
         * link_url : "http://example.com/"
         * extra_params : {"order_id":"123","order_type":"0"}
         */

        var is_top = 0
        var id = ""
        var title = ""
        var intro = ""
        var timestamp = ""
        var link_url = ""
        var extra_params = ExtraParamBean()
        var link_type = 0

        override fun getItemType(): Int {
            return 1017
        }

        class ExtraParamBean {
            var order_id = ""
            var order_type = ""

        }

        /**
         * Sorts newest first by subtracting this timestamp from the other: with "1616560612"
         * against "1616560600" the result is -12, so the newer item comes first. Both strings must
         * parse as Int.
         */
        override operator fun compareTo(other: Data): Int {
            return other.timestamp.toInt() - timestamp.toInt()
        }
    }
}
