/*
 * Handles the tarot H5 report list on the UI thread. A non-empty list stores true under
 * HAD_SHOW_TAROT_H5_REPORT and shows a TarotH5ReportDialog held on the fragment. An empty list
 * stores false.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.MyTestReportActivity
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp
import com.welrirel.qingsu.customview.TarotH5ReportDialog
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class AskFragmentJudgeTarotH5Report1OnSuccess1(
    val outer: AskFragmentJudgeTarotH5Report1,
    val rawData: Any?
): Runnable {
    override fun run() {
        var res = rawData as TarotH5IndentBeanResp
        // data!! throws when the response has no list.
        var data = res.data!!
        if (data.isNotEmpty()) {
            Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告不为空----------")
            // The flag is written before the dialog is shown.
            SPUtils.putBoolean(outer.fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", true)
            outer.fragment.tarotH5ReportDialog = TarotH5ReportDialog(outer.fragment.activity!!, R.style.TrasnsparentBgDialog)
            outer.fragment.tarotH5ReportDialog!!.setOnClickItemListener(object : TarotH5ReportDialog.OnClickItemListener {
                override fun clickItem(index: Int) {
                    // Taps inside the 500 ms window reported by isFastClick are ignored. Every
                    // other tap first dismisses the dialog.
                    if (!Global.isFastClick(500)) {
                        outer.fragment.tarotH5ReportDialog!!.dismiss()
                        // Index 0 only closes the dialog, index 1 also opens MyTestReportActivity,
                        // and any other index just closes it.
                        when (index) {
                            0 -> {
                            }
                            1 -> {
                                MyTestReportActivity.launch(outer.fragment.activity!!)
                            }

                        }
                    }
                }
            })
            outer.fragment.tarotH5ReportDialog!!.show()
        } else {
            Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告为空----------");
            SPUtils.putBoolean(outer.fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
        }
    }
}
