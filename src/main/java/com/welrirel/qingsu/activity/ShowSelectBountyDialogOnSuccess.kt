/*
 * Opens the bounty dialog with true when the response list has entries, and with false when it is
 * empty.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

class ShowSelectBountyDialogOnSuccess(parent: ShowSelectBountyDialogCallback, data: Any?) : OnActivityEnable {

    private val parent = parent
    private val data = data

    override fun callback() {
        // Only the size is read, so the element type doesn't matter. A null or non-list response
        // throws here.
        if((data as MutableList<*>).size > 0){
            parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, true)
        }else{
            parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, false)
        }
    }
}
