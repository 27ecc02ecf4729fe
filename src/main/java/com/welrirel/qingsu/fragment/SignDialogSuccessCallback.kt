/*
 * On success, replaces any open sign dialog with a new seven-day dialog filled from the result
 * data. Item taps go back through SignDialogItemClickListener.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class SignDialogSuccessCallback(val owner: CompanionShowSignDialogCallback, val data: Any?) : OnActivityEnable {
    override fun callback() {
        // This is an unchecked cast: null or any other type throws here.
        val bean = data as GetAccumulativeSigninResultBean
        TalkFragment.signDialog?.dismiss()
        // owner.activity must not be null at this point.
        TalkFragment.signDialog = SevenAccumulativeSignDialog(owner.activity!!, R.style.TrasnsparentBgDialog)
        TalkFragment.signDialog!!.onClickItemListener = SignDialogItemClickListener(this)
        TalkFragment.signDialog!!.show()
        // setData runs after show, so the dialog is filled while already visible.
        TalkFragment.signDialog!!.setData(bean.data, owner.needSetBottomButton)
    }
}
