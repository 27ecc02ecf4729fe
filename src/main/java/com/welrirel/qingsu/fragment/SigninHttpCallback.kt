/*
 * Handles the reply to a sign-in request for one date. When the state code is 0 and the message is
 * not "signed or reward before", it rewires the open sign dialog's clicks to pageClick and marks
 * date as signed. It then refreshes the dialog and shows a reward dialog when coins are non-zero.
 * For NewConstellationFragmentA, it also posts a sticky UpdateToSignedPageEvent if date is the day
 * currently viewed. Any other reply only shows a toast chosen by state code. Expired login clears
 * user data and closes the sign dialog.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.checkDate
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.pageClick
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.showRewardDialog
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.signDialog
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog
import org.greenrobot.eventbus.EventBus

class SigninHttpCallback(
    private val fragment: Fragment?,
    private val activity: Activity?,
    private val hadFragment: Boolean,
    private val date: String,
    private val needSetBottomButton: Boolean
) :
    HttpUtils.HttpCallback {
    //签到的回调
    override fun onSuccess(data: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment) {
                // Success needs code 0 together with a message other than the exact text "signed
                // or reward before". Code 0 with that text is handled further down as already
                // signed.
                val getAccumulativeSigninResultBean = data as GetAccumulativeSigninResultBean?
                if (getAccumulativeSigninResultBean!!.state.code == 0 && getAccumulativeSigninResultBean.state.msg != "signed or reward before"
                ) {
                    // Only an existing signDialog is touched. If it is null, these safe calls are
                    // skipped, but the sign-in flag, the reward dialog and the event still go
                    // ahead.
                    signDialog?.onClickItemListener = object : SevenAccumulativeSignDialog.OnClickItemListener {
                        override fun clickItem(type: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                            if (!Global.isFastClick(800)) {
                                pageClick(type, signinData, fragment, activity, hadFragment)
                            }
                        }
                    }

                    // The sign-in is recorded for this request's date, which need not be today.
                    Global.setIsSignin(activity, true, date)
                    signDialog?.setData(getAccumulativeSigninResultBean.data, needSetBottomButton)
                    // For example, 0 coins shows no reward dialog, while 10 coins passes 10 to
                    // showRewardDialog.
                    if (getAccumulativeSigninResultBean.data.coins!=0){
                        showRewardDialog(getAccumulativeSigninResultBean.data.coins,fragment,activity, hadFragment)
                    }
                    if (fragment is NewConstellationFragmentA) {
                        // With date selection on, the companion's checkDate is the viewed day.
                        // Otherwise today's date is used in yyyy-MM-dd form, so date must use the
                        // same form to match.
                        val time = if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")
                        if (date == time) {
                            // Because the event is sticky, EventBus still delivers it to a
                            // subscriber that registers later.
                            EventBus.getDefault().postSticky(UpdateToSignedPageEvent())
                        }
                    }
                    // This leaves only the lambda, skipping the toast branches after a successful
                    // sign-in.
                    return@whenActivityEnable
                }
                // Codes 1603 and 1602 each get their own toast. Every other case gets the generic
                // failure toast, including code 0 with another message.
                if (getAccumulativeSigninResultBean.state.code == 0 && getAccumulativeSigninResultBean.state.msg == "signed or reward before") {
                    AbScreenUtils.showToast(activity, "已签到或者已领取奖励，请退出重试！")
                } else if (getAccumulativeSigninResultBean.state.code == 1603) {
                    AbScreenUtils.showToast(activity, "签到失败，暂不能签到以后的日期！")
                } else if (getAccumulativeSigninResultBean.state.code == 1602) {
                    AbScreenUtils.showToast(activity, "领取奖励失败，累计签到天数不足！")
                } else {
                    AbScreenUtils.showToast(activity, "签到失败，请稍后重试！")
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment) {
                Global.clearUserData(activity)
                ToastUtils.show(activity, "登录过期，请重新登录！")
                //关闭签到弹窗
                if (signDialog != null) {
                    signDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A network failure only shows a toast, and the sign dialog stays open.
     */
    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment) {
                ToastUtils.show(activity, "网络异常，请检查网络后重试！")
            }
        } catch (e: Exception) {
        }
    }
}
