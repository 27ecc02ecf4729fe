/*
 * Acts on a reward dialog item chosen by index. Index 0 only dismisses the reward dialog. Index 1
 * also closes the sign dialog and, outside the Huawei package, moves MainActivity to tab 1.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global

class RewardDialogClickItemCallback(val index: Int) : OnActivityEnable {
    override fun callback() {
        when (index) {
            0 -> TalkFragment.rewardDialog?.dismiss()
            1 -> {
                TalkFragment.rewardDialog?.dismiss()
                TalkFragment.signDialog?.dismiss()
                if (!Global.isHuaWeiPkg()) {
                    MainActivity.instance?.changeTab(1)
                    // Both the tab and the view pager are set to 1; any other index matches no
                    // branch and does nothing.
                    MainActivity.instance?.mainBinding?.viewPager?.currentItem = 1
                }
            }
        }
    }
}
