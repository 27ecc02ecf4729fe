/*
 * Handles the response to a sign-in request for a given date. A success updates the shared sign
 * dialog, stores the sign-in flag and may open a reward dialog. Every other response shows a toast
 * chosen by state code and message. As in ShowSignDialogCallback, all work goes through
 * Global.whenActivityEnable, and exceptions reaching each try are swallowed.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog
import org.greenrobot.eventbus.EventBus

class SigninCallback(
    private val fragment: Fragment?,
    private val activity: Activity?,
    private val hadFragment: Boolean,
    private val date: String,
    private val needSetBottomButton: Boolean
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    val bean = data as GetAccumulativeSigninResultBean
                    val code = bean.state.code
                    // Success needs code 0 and a message other than "signed or reward before".
                    // Code 0 with that message falls through to the refusal toast below.
                    if (code == 0 && bean.state.msg != "signed or reward before") {
                        // The listener is put back on the existing dialog before setData, so
                        // clicks on the refreshed items still pass the isFastClick(800) throttle
                        // and reach pageClick.
                        NewHomeFragmentA.signDialog?.onClickItemListener = object :
                            SevenAccumulativeSignDialog.OnClickItemListener {
                            override fun clickItem(
                                index: Int,
                                signinData: GetAccumulativeSigninResultBean.Data?
                            ) {
                                if (!Global.isFastClick(800)) {
                                    NewHomeFragmentA.pageClick(index, signinData, fragment, activity, hadFragment)
                                }
                            }
                        }
                        // The signed flag is saved for this date before any reward dialog opens.
                        Global.setIsSignin(activity, true, date)
                        NewHomeFragmentA.signDialog?.setData(bean.data, needSetBottomButton)
                        // A reward dialog opens only for a non-zero coin count; for example, coins
                        // 0 skips it.
                        if (bean.data.coins != 0) {
                            NewHomeFragmentA.showRewardDialog(bean.data.coins, fragment, activity, hadFragment)
                        }
                        // A sticky UpdateToSignedPageEvent is posted only from
                        // NewConstellationFragmentA, and only when date equals checkDate (date
                        // selection open) or today as yyyy-MM-dd. Being sticky, it also reaches
                        // subscribers that register later.
                        if (fragment is NewConstellationFragmentA) {
                            if (date == if (Global.isOpenDateSelect) NewHomeFragmentA.checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")) {
                                EventBus.getDefault().postSticky(UpdateToSignedPageEvent())
                            }
                        }
                        // Returning here keeps the failure toasts for responses that missed the
                        // success test.
                        return
                    }

                    if (bean.state.code == 0 && bean.state.msg == "signed or reward before") {
                        AbScreenUtils.showToast(activity, "已签到或者已领取奖励，请退出重试！")
                    } else if (bean.state.code == 1603) {
                        AbScreenUtils.showToast(activity, "签到失败，暂不能签到以后的日期！")
                    } else if (bean.state.code == 1602) {
                        AbScreenUtils.showToast(activity, "领取奖励失败，累计签到天数不足！")
                    } else {
                        AbScreenUtils.showToast(activity, "签到失败，请稍后重试！")
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * This clears user data and toasts like ShowSignDialogCallback, but it also dismisses the sign
     * dialog.
     */
    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    Global.clearUserData(activity)
                    ToastUtils.show(activity, "登录过期，请重新登录！")
                    NewHomeFragmentA.signDialog?.dismiss()
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * A failure only shows a toast; the dialog and the stored sign-in flag are left unchanged.
     */
    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    ToastUtils.show(activity, "网络异常，请检查网络后重试！")
                }
            })
        } catch (e: Exception) {
        }
    }
}
