/*
 * Reacts to taps in the daily attendance reward dialog, running all work through
 * Global.whenActivityEnable against the given fragment or activity. Index 0 closes only the reward
 * dialog. Index 1 also closes the sign dialog from AskFragment's companion and, unless
 * Global.isHuaWeiPkg() is true, moves MainActivity to tab 1.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.activity.MainActivity
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.fragment.AskFragment.Companion.rewardDialog
import com.welrirel.qingsu.fragment.AskFragment.Companion.signDialog
import com.welrirel.qingsu.utils.Global

internal class AskFragmentRewardDialogClickListener(private val fragment: Fragment, private val activity: Activity, private val hadFragment: Boolean) : NewDailyAttendanceRewardDialog.OnClickItemListener {

    override fun clickItem(index: Int) {
        Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
            override fun callback() {
                // The when has no else branch, so any index other than 0 or 1 does nothing.
                when (index) {
                    0 -> {
                        rewardDialog?.dismiss()
                    }
                    1 -> {
                        rewardDialog?.dismiss()
                        signDialog?.dismiss()
                        if (!Global.isHuaWeiPkg()) {
                            // Both the tab state and the view pager are set to 1 so they stay in
                            // step. Because instance is nullable, nothing happens when it is
                            // absent.
                            MainActivity.instance?.changeTab(1)
                            MainActivity.instance?.mainBinding?.viewPager?.setCurrentItem(1)
                        }

                    }
                }
            }
        })
    }
}
