/*
 * When the resource-kinds request fails, the bounty dialog still opens, with false, the same as
 * for an empty resource list.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

class ShowSelectBountyDialogForKindsResourceOnFail(parent: ShowSelectBountyDialogForKindsResourceCallback) : OnActivityEnable {

    private val parent = parent

    override fun callback() {
        parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, false)
    }
}
