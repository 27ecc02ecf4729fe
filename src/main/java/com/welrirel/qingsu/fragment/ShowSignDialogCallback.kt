/*
 * Receives the result of a request for accumulative sign-in data and, on success, replaces the
 * seven-day sign dialog shared through NewHomeFragmentA.signDialog. Every outcome runs through
 * Global.whenActivityEnable. Any exception reaching the try, such as a failed cast or a null
 * activity, is swallowed, so the method ends with no message. Clicks in the new dialog are
 * throttled and forwarded to NewHomeFragmentA.pageClick with this callback's fragment, activity
 * and hadFragment.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class ShowSignDialogCallback(
    private val fragment: Fragment?,
    private val activity: Activity?,
    private val hadFragment: Boolean,
    private val needSetBottomButton: Boolean
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    // data must be a GetAccumulativeSigninResultBean; any other type throws
                    // ClassCastException here.
                    val bean = data as GetAccumulativeSigninResultBean
                    // The old dialog is dismissed before the field is overwritten, so no earlier
                    // instance is left showing without a reference.
                    NewHomeFragmentA.signDialog?.dismiss()
                    NewHomeFragmentA.signDialog = SevenAccumulativeSignDialog(
                        activity!!,
                        R.style.TrasnsparentBgDialog
                    )
                    NewHomeFragmentA.signDialog!!.onClickItemListener = object :
                        SevenAccumulativeSignDialog.OnClickItemListener {
                        override fun clickItem(
                            index: Int,
                            signinData: GetAccumulativeSigninResultBean.Data?
                        ) {
                            // Clicks that Global.isFastClick(800) reports as too fast are dropped.
                            if (!Global.isFastClick(800)) {
                                NewHomeFragmentA.pageClick(index, signinData, fragment, activity, hadFragment)
                            }
                        }
                    }
                    // show() runs before setData, so the data is applied to a dialog that is
                    // already visible; needSetBottomButton is passed on unchanged.
                    NewHomeFragmentA.signDialog!!.show()
                    NewHomeFragmentA.signDialog!!.setData(bean.data, needSetBottomButton)
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * On an expired login, stored user data is cleared and a re-login toast appears; the dialog is
     * left as is.
     */
    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment, object : OnActivityEnable {
                override fun callback() {
                    Global.clearUserData(activity)
                    ToastUtils.show(activity, "登录过期，请重新登录！")
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * A network failure only shows a toast.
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
