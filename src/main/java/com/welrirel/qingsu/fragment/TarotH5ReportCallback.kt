/*
 * Decides whether to offer the user their tarot H5 reports once the report query returns. On
 * success, with the fragment's activity present and not finishing, it switches to the UI thread. A
 * non-empty report list sets HAD_SHOW_TAROT_H5_REPORT to true and shows a TarotH5ReportDialog
 * stored on the fragment. An empty list, login expiry or failure set the flag to false. The
 * dialog's second option opens MyTestReportActivity.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.MyTestReportActivity
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp
import com.welrirel.qingsu.customview.TarotH5ReportDialog
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils

class TarotH5ReportCallback(private val fragment: NewHomeFragment) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        // The activity is checked once here, before the work is posted, and not again inside the
        // runnable.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.activity!!.runOnUiThread(Runnable {
                val tarotH5Report = (data as TarotH5IndentBeanResp).data
                if (tarotH5Report!!.isNotEmpty()) { //有报告时
                    Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告不为空----------")
                    SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", true)
                    // Kept on the fragment so the click listener below can dismiss this same
                    // instance.
                    fragment.tarotH5ReportDialog =
                        TarotH5ReportDialog(fragment.activity!!, R.style.TrasnsparentBgDialog)
                    fragment.tarotH5ReportDialog!!.setOnClickItemListener(object :
                        TarotH5ReportDialog.OnClickItemListener {
                        override fun clickItem(i: Int) {
                            // A tap that Global.isFastClick(500) flags is ignored and the dialog
                            // stays open. Any accepted tap dismisses it before the index is
                            // examined, so index 0 or an unknown index only closes it.
                            if (!Global.isFastClick(500)) {
                                fragment.tarotH5ReportDialog!!.dismiss()
                                when (i) {
                                    0 -> {
                                        //取消 不干了
                                    }
                                    1 -> {
                                        //去了解
                                        MyTestReportActivity.launch(fragment.activity!!)
                                    }
                                }
                            }
                        }
                    })
                    fragment.tarotH5ReportDialog!!.show()
                } else {  //没有报告时
                    Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告为空----------")
                    SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
                }
            })
        }
    }

    /**
     * Login expiry is treated like an empty result: the flag is cleared and no dialog appears.
     */
    override fun onLoginExpired() {
        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onLoginExpired----------")
        SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
    }

    override fun onFail() {
        Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onFail----------")
        SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
    }
}
