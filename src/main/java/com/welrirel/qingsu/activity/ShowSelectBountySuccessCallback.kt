/*
 * Passes true to showRealSelectBountyDialog when the result list is non-empty and false otherwise.
 * Unlike the kinds-resource variant it copies no fields, and data that is null or not a list makes
 * the cast throw.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

internal class ShowSelectBountySuccessCallback(private val owner: ShowSelectBountyCallback, private val data:Any?):
    OnActivityEnable {
    override fun callback() {
        if ((data as MutableList<*>).size > 0){
            owner.activity.showRealSelectBountyDialog(owner.hostActivity, owner.view, owner.dataBean, true)
        }else{
            owner.activity.showRealSelectBountyDialog(owner.hostActivity, owner.view, owner.dataBean, false)
        }
    }

}
