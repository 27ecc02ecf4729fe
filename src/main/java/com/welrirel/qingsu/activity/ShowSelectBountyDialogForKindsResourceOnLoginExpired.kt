/*
 * When the login has expired during the resource-kinds request, the bounty dialog still opens,
 * with false, as it does for an empty list.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

class ShowSelectBountyDialogForKindsResourceOnLoginExpired(parent: ShowSelectBountyDialogForKindsResourceCallback) : OnActivityEnable {

    private val parent = parent

    override fun callback() {
        parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, false)
    }
}
