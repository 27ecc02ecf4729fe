/*
 * When the login has expired, the bounty dialog opens anyway, with false passed as the last
 * argument.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

class ShowSelectBountyDialogOnLoginExpired(parent: ShowSelectBountyDialogCallback) : OnActivityEnable {

    private val parent = parent

    override fun callback() {
        parent.owner.showRealSelectBountyDialog(parent.activity, parent.view, parent.dataBean, false)
    }
}
