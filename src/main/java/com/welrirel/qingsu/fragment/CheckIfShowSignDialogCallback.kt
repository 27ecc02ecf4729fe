/*
 * Shows the sign-in dialog for a TalkFragment once its activity is usable. When the response
 * reports isSignin == 0, it stores a flag under key, dismisses any sign dialog held in
 * TalkFragment.signDialog, and replaces it with a new dialog. Clicks on that dialog's items are
 * throttled and then passed to TalkFragment.pageClick.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class CheckIfShowSignDialogCallback(private val fragment: TalkFragment, private val key: String) : HttpUtils.HttpCallback {
    /**
     * Login expiry and failure show no dialog and write no flag.
     */
    override fun onLoginExpired() {
    }

    override fun onSuccess(data: Any?) {
        try {
            // Global.whenActivityEnable decides whether the callback runs. Any exception thrown
            // here is swallowed by the catch below, so nothing is shown, and that includes a data
            // object that is not a GetAccumulativeSigninResultBean.
            Global.whenActivityEnable(fragment, fragment.activity, true, object : OnActivityEnable {
                override fun callback() {
                    // Only a response with isSignin == 0 shows the dialog, and the flag under
                    // key is stored first.
                    if ((data as GetAccumulativeSigninResultBean).data.isSignin == 0) {
                        SPUtils.putBoolean(fragment.activity, key, true)

                        // Dismissing the old dialog before reassigning the shared field means the
                        // replaced dialog is not left visible.
                        TalkFragment.signDialog?.dismiss()
                        TalkFragment.signDialog = SevenAccumulativeSignDialog(fragment.activity!!, R.style.TrasnsparentBgDialog)
                        TalkFragment.signDialog!!.onClickItemListener = object : SevenAccumulativeSignDialog.OnClickItemListener {
                            override fun clickItem(index: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                                // A click within 800 ms of the previous one, as judged by
                                // Global.isFastClick, is ignored.
                                if (!Global.isFastClick(800)) {
                                    TalkFragment.pageClick(index, signinData, fragment, fragment.activity, true)
                                }
                            }
                        }
                        TalkFragment.signDialog!!.show()
                        TalkFragment.signDialog!!.setData(data.data, true)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun onFail() {
    }
}
