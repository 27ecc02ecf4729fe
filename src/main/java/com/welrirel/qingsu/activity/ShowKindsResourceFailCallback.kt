/*
 * Failure handler that reopens the select-bounty dialog through showRealSelectBountyDialog with
 * the final flag false, using the fields stored on the owner.
 */
package com.welrirel.qingsu.activity

import com.welrirel.qingsu.callback.OnActivityEnable

internal class ShowKindsResourceFailCallback(private val owner:ShowKindsResourceCallback):OnActivityEnable {
    override fun callback() {
        owner.activity.showRealSelectBountyDialog(owner.hostActivity, owner.view, owner.dataBean, false)
    }
}
