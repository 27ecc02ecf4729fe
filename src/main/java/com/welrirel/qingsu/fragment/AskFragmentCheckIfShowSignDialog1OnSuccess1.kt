/*
 * Runs once the fragment's activity is usable and casts the raw sign-in result. When isSignin is
 * 0, it stores true under the outer key. It then replaces the shared AskFragment.signDialog with a
 * new SevenAccumulativeSignDialog and forwards item clicks to AskFragment.pageClick.
 */
package com.welrirel.qingsu.fragment

import com.welrirel.qingsu.R
import com.welrirel.qingsu.callback.OnActivityEnable
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean
import com.welrirel.qingsu.vip.customview.SevenAccumulativeSignDialog

class AskFragmentCheckIfShowSignDialog1OnSuccess1(
    val outer: AskFragmentCheckIfShowSignDialog1,
    val rawData: Any?
): OnActivityEnable {
    override fun callback() {
        // The cast throws if the callback delivered any other type.
        val data = rawData as GetAccumulativeSigninResultBean
        if (data.data.isSignin == 0) {
            SPUtils.putBoolean(outer.fragment.activity, outer.key, true)
            // signDialog is a static field on AskFragment, so an older dialog from an earlier run
            // is dismissed before the field is overwritten.
            if (AskFragment.signDialog != null) {     // 先关闭旧的签到弹框
                AskFragment.signDialog!!.dismiss()
            }
            AskFragment.signDialog = SevenAccumulativeSignDialog(outer.fragment.activity!!, R.style.TrasnsparentBgDialog)
            AskFragment.signDialog!!.onClickItemListener = object : SevenAccumulativeSignDialog.OnClickItemListener {
                override fun clickItem(index: Int, signinData: GetAccumulativeSigninResultBean.Data?) {
                    // Global.isFastClick(800) filters rapid repeat taps, so pageClick does not run
                    // twice for one double tap.
                    if (!Global.isFastClick(800)) {
                        AskFragment.pageClick(index, signinData, outer.fragment, outer.fragment.activity, true)
                    }
                }
            }
            
            AskFragment.signDialog!!.show()
            AskFragment.signDialog!!.setData(data.data, true)
        }
    }
}
