/*
 * Activity configurations with a link and optional banner, dialog and screen image settings, held
 * in a MultiItemEntity response; ZCCActivityBean sorts by order_num.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class GetZCCActivityConfigBeanResp: MultiItemEntity{


    class ZCCActivityBean:Comparable<ZCCActivityBean>{

        var pkey = ""
        var name = ""
        var order_num = ""
        var color = ""
        var banner_position:ConfigBean? = null
        var dialog_position:ConfigBean? = null
        var screen_position:ConfigBean? = null
        var link_config = LinkConfig()

        // Orders by numeric order_num, highest first.
        override fun compareTo(other: ZCCActivityBean): Int {
            // Subtracts this value from the other's: with "3" here and "7" in other it returns 4,
            // placing this after; an empty or non-numeric order_num makes toInt throw
            // NumberFormatException.
            return other.order_num.toInt().minus(order_num.toInt());
        }
    }

    class LinkConfig{

        var link_type = 0
        var link_url = ""

    }

    class ConfigBean{

        var is_show = ""
        var image_url = ""
        var img_backup1 = ""
        var img_backup2 = ""

    }

    var state:BaseBean.StateBean = BaseBean.StateBean()
    var data: List<ZCCActivityBean> = ArrayList()

    override fun getItemType(): Int {
        return 1013
    }
}
