/*
 * Reacts to an accumulative sign-in result when an activity becomes available. If the user has not
 * signed in today, it records a flag under the owner's key and replaces any open seven-day sign-in
 * dialog with a new one. That dialog is kept in NewHomeFragmentA's shared static field, and item
 * clicks go to NewHomeFragmentA.pageClick.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class SignDialogEnableCallback constructor(private val owner: NewHomeACheckIfShowSignDialogCallback, private val data: Any?) :
    OnActivityEnable {
    override fun callback() {
        val data1 = data as GetAccumulativeSigninResultBean
        // Only isSignin == 0 does anything; any other value shows no dialog and writes no flag.
        if (data1.data.isSignin == 0) {
            //没有签到
            //本次开机首次需要弹出七日签到窗口
            SPUtils.putBoolean(owner.owner.activity, owner.key, true)
            //如果已经有正在显示的七日签到窗口需要隐藏
            if (null != NewHomeFragmentA.signDialog) {
                // Dismissing the previous static dialog first keeps at most one sign-in dialog
                // tracked and on screen.
                NewHomeFragmentA.signDialog!!.dismiss()
            }
            NewHomeFragmentA.signDialog = SevenAccumulativeSignDialog(
                owner.owner.activity!!,
                R.style.TrasnsparentBgDialog
            )
            NewHomeFragmentA.signDialog!!.onClickItemListener = object :
                SevenAccumulativeSignDialog.OnClickItemListener {
                override fun clickItem(currentDay: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                    // Clicks arriving within 800 ms of the previous one are dropped.
                    if (Global.isFastClick(800)) {
                        return
                    }
                    NewHomeFragmentA.pageClick(currentDay, signinData, owner.owner, owner.owner.activity, true)
                }
            }
            NewHomeFragmentA.signDialog!!.show()
            // Data is passed only after show() has been called on the dialog.
            NewHomeFragmentA.signDialog!!.setData(data1.data, true)
        }
    }

}
