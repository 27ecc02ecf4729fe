/*
 * Handles the reply to a sign-in or reward request for one date and updates the shared sign dialog
 * in place rather than recreating it. A code of 0 rebinds item taps to AskFragment.pageClick and
 * records the date through Global.setIsSignin. It also refreshes the dialog data, opens a reward
 * dialog when coins were granted and may post a sticky refresh for the constellation page. Codes
 * 1602 and 1603, and any other non-zero code, each map to their own toast. Login expiry clears
 * user data and closes the dialog.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.events.UpdateToSignedPageEvent
import com.welrirel.qingsu.fragment.AskFragment.Companion.checkDate
import com.welrirel.qingsu.fragment.AskFragment.Companion.pageClick
import com.welrirel.qingsu.fragment.AskFragment.Companion.showRewardDialog
import com.welrirel.qingsu.fragment.AskFragment.Companion.signDialog
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog
import org.greenrobot.eventbus.EventBus

internal class AskFragmentSigninCallback(private val fragment: Fragment, private val activity: Activity, private val hadFragment: Boolean, private val date: String, private val needSetBottomButton: Boolean) : HttpUtils.HttpCallback {
    override fun onSuccess(bean: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    bean as GetAccumulativeSigninResultBean
                    // This check runs before the code checks; otherwise a 0 code with this message
                    // would fall into the success branch and store the date as signed again.
                    if (bean.state.code == 0 && bean.state.msg == "signed or reward before") {
                        AbScreenUtils.showToast(activity, "已签到或者已领取奖励，请退出重试！")
                        // This returns only from callback(), skipping every later step for this
                        // response.
                        return
                    }
                    if (bean.state.code == 1603) {
                        AbScreenUtils.showToast(activity, "签到失败，暂不能签到以后的日期！")
                    } else if (bean.state.code == 1602) {
                        AbScreenUtils.showToast(activity, "领取奖励失败，累计签到天数不足！")
                    } else if (bean.state.code == 0) {
                        // The listener is reassigned on the existing dialog. If signDialog is
                        // null, this call and setData are skipped, but the date is still stored.
                        signDialog?.onClickItemListener = object : SevenAccumulativeSignDialog.OnClickItemListener {
                            override fun clickItem(index: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                                if (!Global.isFastClick(800)) {
                                    pageClick(index, signinData, fragment, activity, hadFragment)
                                }
                            }
                        }
                        // Stores the requested date, not today, so signing a past day selected in
                        // the dialog marks that day.
                        Global.setIsSignin(activity, true, date)

                        signDialog?.setData(bean.data, needSetBottomButton)

                        // Zero coins means no reward dialog; for example, coins of 5 calls
                        // showRewardDialog with 5.
                        if (bean.data.coins != 0) {
                            showRewardDialog(bean.data.coins, fragment, activity, hadFragment)
                        }

                        // Refresh the constellation page when the signed date is the one it currently shows
                        if (fragment is NewConstellationFragmentA && date == if (Global.isOpenDateSelect) checkDate else DateUtils.getCurrentTime("yyyy-MM-dd")) {
                            // The date is compared with checkDate when Global.isOpenDateSelect is
                            // true, otherwise with today's date in yyyy-MM-dd. A sticky EventBus
                            // post keeps the event for a subscriber that registers later.
                            EventBus.getDefault().postSticky(UpdateToSignedPageEvent())
                        }
                    } else {
                        // Any code other than 0, 1602 and 1603 reaches this generic failure toast.
                        AbScreenUtils.showToast(activity, "签到失败，请稍后重试！")
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    Global.clearUserData(activity)
                    ToastUtils.show(activity, "登录过期，请重新登录！")
                    // Unlike the status callback, expiry here also closes the sign dialog, since
                    // it can no longer act for the user.
                    signDialog?.dismiss()
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    // Failure only shows a toast and leaves the dialog and the stored sign-in
                    // state as they were.
                    ToastUtils.show(activity, "网络异常，请检查网络后重试！")
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }
}
