/*
 * Handles the accumulative sign-in response for NewHomeFragment by showing a seven-day sign-in
 * dialog. Once Global.whenActivityEnable runs the callback, a response whose isSignin is 0 records
 * key as true in preferences and puts a new dialog into the shared static
 * NewHomeFragment.signDialog. Item taps on that dialog go to NewHomeFragment.pageClick. Login
 * expiry and failure do nothing.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

/**
 * key is the preference flag written when the dialog is shown.
 */
class SignDialogCallback(
    private val fragment: NewHomeFragment,
    private val key: String
) : HttpUtils.HttpCallback {
    /**
     * Both non-success outcomes are ignored here, so no dialog appears and key is not written by
     * this class.
     */
    override fun onLoginExpired() {
    }
    override fun onFail() {
    }

    override fun onSuccess(data: Any?) {
        // The catch covers only code that runs during the whenActivityEnable call itself; any
        // exception caught there is dropped without a trace.
        try {
            Global.whenActivityEnable(fragment, fragment.activity, true, object :
                OnActivityEnable {
                override fun callback() {
                    val bean = data as GetAccumulativeSigninResultBean
                    // Any other isSignin value leaves both the preference and the current dialog
                    // untouched.
                    if (bean.data.isSignin == 0) {//成功且首次，显示弹层
                        //保存弹框显示状态
                        SPUtils.putBoolean(fragment.activity, key, true)
                        // A dialog left in the static field from an earlier call is dismissed
                        // before being replaced, so it is not lost while still showing.
                        if (NewHomeFragment.signDialog != null) NewHomeFragment.signDialog!!.dismiss()
                        NewHomeFragment.signDialog =
                            SevenAccumulativeSignDialog(
                                fragment.activity!!,
                                R.style.TrasnsparentBgDialog
                            )
                        NewHomeFragment.signDialog!!.onClickItemListener = object :
                            SevenAccumulativeSignDialog.OnClickItemListener {
                            override fun clickItem(
                                index: Int,
                                signinData: GetAccumulativeSigninResultBean.Data?
                            ) {
                                // When Global.isFastClick(800) reports a fast click, the tap is
                                // dropped and pageClick is not called.
                                if (!Global.isFastClick(800)) {
                                    NewHomeFragment.pageClick(
                                        index,
                                        signinData,
                                        fragment,
                                        fragment.activity,
                                        true
                                    )
                                }
                            }
                        }
                        NewHomeFragment.signDialog!!.show()
                        NewHomeFragment.signDialog!!.setData(bean.data, true)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }
}
