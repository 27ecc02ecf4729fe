/*
 * Reacts to item clicks in the daily attendance reward dialog. Each click's work is wrapped in an
 * OnActivityEnable callback and handed to Global.whenActivityEnable together with the fragment,
 * activity and hadFragment. Index 0 and index 1 act on the dialogs shared through
 * NewHomeFragmentA.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.utils.Global

class RewardDialogClickListener(
    private val fragment: Fragment?,
    private val activity: Activity,
    private val hadFragment: Boolean
) :
    NewDailyAttendanceRewardDialog.OnClickItemListener {
    override fun clickItem(index: Int) {
        Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
            override fun callback() {
                when (index) {
                    // Index 0 only closes the reward dialog; any index other than 0 or 1 does
                    // nothing.
                    0 -> {
                        NewHomeFragmentA.rewardDialog?.dismiss()
                    }

                    // Index 1 closes both the reward and sign dialogs. Unless isHuaWeiPkg() is
                    // true, it then moves MainActivity to tab 1 through changeTab and the view
                    // pager; a null instance skips the switch.
                    1 -> {
                        NewHomeFragmentA.rewardDialog?.dismiss()
                        NewHomeFragmentA.signDialog?.dismiss()
                        if (!Global.isHuaWeiPkg()) {
                            MainActivity.instance?.changeTab(1)
                            MainActivity.instance?.mainBinding?.viewPager?.currentItem = 1
                        }
                    }
                }
            }
        })
    }
}
