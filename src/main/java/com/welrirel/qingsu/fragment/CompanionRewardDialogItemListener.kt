/*
 * Turns a tap on a reward dialog item into a RewardDialogClickItemCallback holding the tapped
 * index, and hands it to Global.whenActivityEnable with the stored fragment, activity and
 * hadFragment flag.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.customview.NewDailyAttendanceRewardDialog
import com.welrirel.qingsu.utils.Global

class CompanionRewardDialogItemListener(val fragment: Fragment?, val activity: Activity?, val hadFragment: Boolean) : NewDailyAttendanceRewardDialog.OnClickItemListener {
    override fun clickItem(index: Int) {
        Global.whenActivityEnable(fragment, activity, hadFragment, RewardDialogClickItemCallback(index))
    }
}
