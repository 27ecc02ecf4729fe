/*
 * Handles the response to the accumulative sign-in status request by rebuilding the seven-day sign
 * dialog shared through AskFragment's companion. On success it replaces any existing dialog with a
 * new SevenAccumulativeSignDialog and routes its item taps to AskFragment.pageClick. It then shows
 * the dialog and fills it with the response data. Login expiry clears stored user data and shows a
 * toast, while failure only shows a toast. Each branch runs inside Global.whenActivityEnable and
 * ignores exceptions raised there.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.fragment.AskFragment.Companion.pageClick
import com.welrirel.qingsu.fragment.AskFragment.Companion.signDialog
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

internal class AskFragmentSignDialogCallback(
    private val fragment: Fragment,
    private val activity: Activity,
    private val hadFragment: Boolean,
    private val needSetBottomButton: Boolean
) : HttpUtils.HttpCallback {


    override fun onSuccess(bean: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    // A bean of any other type, or null, makes this cast throw before the dialog
                    // is touched.
                    bean as GetAccumulativeSigninResultBean
                    // Dismissing the previous dialog first keeps a single sign dialog on screen
                    // when this callback fires again.
                    signDialog?.dismiss()
                    signDialog = SevenAccumulativeSignDialog(activity, R.style.TrasnsparentBgDialog)
                    signDialog!!.onClickItemListener = object : SevenAccumulativeSignDialog.OnClickItemListener {
                        override fun clickItem(index: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                            // Global.isFastClick(800) filters out repeated taps, so a rapid double
                            // tap reaches pageClick at most once.
                            if (!Global.isFastClick(800)) {
                                pageClick(index, signinData, fragment, activity, hadFragment)
                            }
                        }
                    }
                    // show comes before setData, so the data is applied to a dialog that is
                    // already displayed; needSetBottomButton passes through unchanged.
                    signDialog!!.show()
                    signDialog!!.setData(bean.data, needSetBottomButton)
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    // Stored user data is cleared before the toast, so the expired session no
                    // longer counts as logged in.
                    Global.clearUserData(activity)
                    ToastUtils.show(activity, "登录过期，请重新登录！")
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    ToastUtils.show(activity, "网络异常，请检查网络后重试！")
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }


}
