/*
 * Banner response holding its own status and a list of ZCCActivityBean entries.
 */
package com.welrirel.qingsu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeFragmentBannerBeanResp : MultiItemEntity{


    class StateBean{

        var code = 0
        var msg = ""

    }

    var state:StateBean = StateBean()
    var data:List<GetZCCActivityConfigBeanResp.ZCCActivityBean> = ArrayList()

    /**
     * Same item type as GetZCCActivityConfigBeanResp.
     */
    override fun getItemType(): Int {
        return 1013
    }
}
