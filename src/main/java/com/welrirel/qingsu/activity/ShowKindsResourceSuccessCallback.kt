/*
 * Success handler for the kinds-resource request that treats data as a list. When the list is
 * non-empty, it copies the first entry's resource_kind, resource_id and resource_name into the
 * activity and shows the dialog with the flag true. An empty list shows the dialog with false and
 * leaves those fields untouched.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean

internal class ShowKindsResourceSuccessCallback(private val owner: ShowKindsResourceCallback, private val data:Any?):
    OnActivityEnable {
    override fun callback() {
        // The cast throws when data is null or is not a list; only element 0 is read, and any
        // later entries are ignored.
        if ((data as MutableList<*>).size > 0){
            owner.activity.run {
                resource_type = (data[0] as GetUserKindsResourceBean.DataBean).resource_kind
                resource_id = (data[0] as GetUserKindsResourceBean.DataBean).resource_id
                resource_name = (data[0] as GetUserKindsResourceBean.DataBean).resource_name
            }
            owner.activity.showRealSelectBountyDialog(owner.hostActivity, owner.view, owner.dataBean, true)
        }else{
            owner.activity.showRealSelectBountyDialog(owner.hostActivity, owner.view, owner.dataBean, false)
        }
    }
}
