/*
 * Handles the reply that carries accumulative sign-in data by rebuilding the seven-day sign dialog
 * kept in NewHomeFragment's companion. On success, any open signDialog is dismissed. A new one is
 * created on activity, given a click listener that forwards to pageClick, shown, and then filled
 * with the reply's data. Expired login clears user data and shows a toast, and failure shows a
 * network-error toast. Each handler runs inside Global.whenActivityEnable, and any exception it
 * throws is swallowed.
 */
package com.welrirel.qingsu.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.welrirel.qingsu.R
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.pageClick
import com.welrirel.qingsu.fragment.NewHomeFragment.Companion.signDialog
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.ToastUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class SignDialogHttpCallback : HttpUtils.HttpCallback {
    private var fragment: Fragment? = null
    private var activity: Activity? = null
    private var hadFragment = false
    private var needSetBottomButton = false

    constructor(fragment: Fragment?, activity: Activity?, hadFragment: Boolean, needSetBottomButton: Boolean) {
        this.fragment = fragment
        this.activity = activity
        this.hadFragment = hadFragment
        this.needSetBottomButton = needSetBottomButton
    }

    //拿到签到数据后重新打开签到弹窗
    override fun onSuccess(data: Any?) {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment) {
                val getAccumulativeSigninResultBean = data as GetAccumulativeSigninResultBean
                // The old dialog is dismissed before the companion field is replaced, so only one
                // sign dialog is left showing.
                if (signDialog != null) {
                    signDialog!!.dismiss()
                }
                signDialog = SevenAccumulativeSignDialog(activity!!, R.style.TrasnsparentBgDialog)
                signDialog!!.onClickItemListener = object : SevenAccumulativeSignDialog.OnClickItemListener {
                    override fun clickItem(type: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                        // When Global.isFastClick(800) reports true, the tap is dropped and
                        // pageClick is not run for it.
                        if (!Global.isFastClick(800)) {
                            pageClick(type, signinData, fragment, activity, hadFragment)
                        }
                    }
                }
                signDialog!!.show()
                // Data is set after show(). needSetBottomButton is passed on unchanged for the
                // dialog to use.
                signDialog!!.setData(getAccumulativeSigninResultBean.data, needSetBottomButton)
            }
        } catch (e: Exception) {
        }
    }

    override fun onLoginExpired() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment) {
                Global.clearUserData(activity)
                ToastUtils.show(activity, "登录过期，请重新登录！")
            }
        } catch (e: Exception) {
        }
    }

    override fun onFail() {
        try {
            Global.whenActivityEnable(fragment, activity, hadFragment) { ToastUtils.show(activity, "网络异常，请检查网络后重试！") }
        } catch (e: Exception) {
        }
    }
}
