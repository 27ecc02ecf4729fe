/*
 * Login-expired handler that matches the failure path, calling showRealSelectBountyDialog with the
 * flag false and the owner's fields.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

internal class ShowSelectBountyLoginExpiredCallback(private val owner:ShowSelectBountyCallback):
    OnActivityEnable {
    override fun callback() {
        owner.activity.showRealSelectBountyDialog(owner.hostActivity, owner.view, owner.dataBean, false)
    }
}
