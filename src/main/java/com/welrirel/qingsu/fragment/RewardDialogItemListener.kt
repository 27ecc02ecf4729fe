/*
 * Handles taps in the daily attendance reward dialog, closing dialogs kept in NewHomeFragment's
 * companion. Type 0 closes only the reward dialog. Type 1 also closes the sign dialog and, outside
 * the Huawei package, moves MainActivity to index 1.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.rewardDialog
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.signDialog
import com.welrirel.qingsu.utils.Global

class RewardDialogItemListener : NewDailyAttendanceRewardDialog.OnClickItemListener {
    private var hadFragment = false
    private var fragment: Fragment? = null
    private var activity: Activity? = null

    constructor(fragment: Fragment?, activity: Activity?, hadFragment: Boolean) {
        this.fragment = fragment
        this.activity = activity
        this.hadFragment = hadFragment
    }

    override fun clickItem(type: Int) {
        // The switch runs only through Global.whenActivityEnable, given the stored fragment,
        // activity and hadFragment.
        Global.whenActivityEnable(fragment, activity, hadFragment) {
            // Any type other than 0 or 1 matches no branch and does nothing.
            when (type) {
                0 -> rewardDialog?.dismiss()
                1 -> {
                    rewardDialog?.dismiss()
                    signDialog?.dismiss()
                    if (!Global.isHuaWeiPkg()) {
                        // Both the tab and the pager get index 1 so they show the same page. If
                        // MainActivity.instance is null, both calls are skipped.
                        MainActivity.instance?.changeTab(1)
                        MainActivity.instance?.mainBinding?.viewPager?.setCurrentItem(1)
                    }
                }
            }
        }
    }

}
