/*
 * Uses the user-kinds response to decide how the bounty dialog opens. It fills the owner's
 * resource fields only when the response has at least one entry.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean

class ShowSelectBountyDialogForKindsResourceOnSuccess(parent: ShowSelectBountyDialogForKindsResourceCallback, data: Any?) : OnActivityEnable {

    private val parent = parent
    private val data = data

    override fun callback() {
        // A null or non-list response throws at this cast. The element type is only checked when
        // index 0 is read.
        var user_kinds: MutableList<GetUserKindsResourceBean.DataBean> = data as MutableList<GetUserKindsResourceBean.DataBean>
        if(user_kinds.size > 0){
            // Only the first entry is used. For example, with two kinds, both the type and the id
            // come from index 0. These values are set before the dialog call.
            parent.owner.resource_type = user_kinds[0].resource_kind
            parent.owner.resource_id = user_kinds[0].resource_id
            parent.owner.resource_name = user_kinds[0].resource_name
            parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, true)
        }else{
            parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, false)
        }
    }
}
