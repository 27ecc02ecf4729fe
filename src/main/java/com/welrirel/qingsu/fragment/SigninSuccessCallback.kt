/*
 * Handles a sign-in response by branching on its state code and message. A new success re-wires
 * the existing sign dialog's clicks, records the sign-in for owner.date and refreshes the dialog.
 * It also shows a reward when coins were granted and may post a sticky event. Every other outcome
 * only shows a toast.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import org.greenrobot.eventbus.EventBus

class SigninSuccessCallback(val owner: CompanionSigninCallback, val data: Any?) : OnActivityEnable {
    override fun callback() {
        val bean = data as GetAccumulativeSigninResultBean
        // code 0 with "signed or reward before" means the day was already handled
        if (bean.state.code == 0 && bean.state.msg != "signed or reward before") {
            TalkFragment.signDialog?.onClickItemListener = SigninItemClickListener(this)
            Global.setIsSignin(owner.activity, true, owner.date)
            TalkFragment.signDialog?.setData(bean.data, owner.needSetBottomButton)
            // A coin count of zero skips the reward dialog.
            if (bean.data.coins != 0) {
                TalkFragment.showRewardDialog(bean.data.coins, owner.fragment, owner.activity, owner.hadFragment)
            }
            // The event is posted only for NewConstellationFragmentA and only when owner.date
            // equals TalkFragment.checkDate when date selection is open, or else today as
            // yyyy-MM-dd.
            if (owner.fragment is NewConstellationFragmentA && owner.date == if (Global.isOpenDateSelect) TalkFragment.checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")) {
                EventBus.getDefault().postSticky(UpdateToSignedPageEvent())
            }
        } else if (bean.state.code == 0 && bean.state.msg == "signed or reward before") {
            AbScreenUtils.showToast(owner.activity, "已签到或者已领取奖励，请退出重试！")
        } else if (bean.state.code == 1603) {
            AbScreenUtils.showToast(owner.activity, "签到失败，暂不能签到以后的日期！")
        } else if (bean.state.code == 1602) {
            AbScreenUtils.showToast(owner.activity, "领取奖励失败，累计签到天数不足！")
        } else {
            AbScreenUtils.showToast(owner.activity, "签到失败，请稍后重试！")
        }
    }
}
