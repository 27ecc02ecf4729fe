/*
 * Sends taps from the sign dialog wired by SigninSuccessCallback to TalkFragment.pageClick, using
 * the fragment, activity and hadFragment two owners up.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class SigninItemClickListener(val owner: SigninSuccessCallback) : SevenAccumulativeSignDialog.OnClickItemListener {
    override fun clickItem(index: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
        // Only taps that Global.isFastClick(800) does not flag reach pageClick.
        if (!Global.isFastClick(800)) {
            TalkFragment.pageClick(index, signinData, owner.owner.fragment, owner.owner.activity, owner.owner.hadFragment)
        }
    }
}
