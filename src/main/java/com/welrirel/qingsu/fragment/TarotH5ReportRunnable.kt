/*
 * Handles the tarot H5 report response on the UI thread. If the report list is non-empty, it sets
 * HAD_SHOW_TAROT_H5_REPORT to true and shows a TarotH5ReportDialog stored on the owner fragment.
 * Otherwise it sets the flag to false.
 */
package com.welrirel.qingsu.fragment

import android.util.Log
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.MyTestReportActivity
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp
import com.welrirel.qingsu.customview.TarotH5ReportDialog
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class TarotH5ReportRunnable constructor(private val owner: NewHomeATarotH5ReportCallback, private val data: Any?) :
    Runnable {
    override fun run() {
        val tarotH5IndentBeanResp = data as TarotH5IndentBeanResp
        // data!! throws if the response carries a null list; an empty list takes the else branch.
        if (tarotH5IndentBeanResp.data!!.isNotEmpty()) {
            Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告不为空----------")
            //如果有报告，则弹出弹窗提醒用户查看
            SPUtils.putBoolean(owner.owner.activity, "HAD_SHOW_TAROT_H5_REPORT", true)
            owner.owner.tarotH5ReportDialog = TarotH5ReportDialog(
                owner.owner.activity!!,
                R.style.TrasnsparentBgDialog
            )
            owner.owner.tarotH5ReportDialog!!.setOnClickItemListener(object :
                TarotH5ReportDialog.OnClickItemListener {
                override fun clickItem(clickType: Int) {
                    // Within 500 ms of a previous click nothing happens. Otherwise any click type
                    // closes the dialog, and only type 1 opens MyTestReportActivity.
                    if (!Global.isFastClick(500)) {
                        owner.owner.tarotH5ReportDialog!!.dismiss()
                        if (clickType == 1) {
                            //跳转我的报告
                            MyTestReportActivity.launch(owner.owner.activity!!)
                        }
                    }
                }
            })
            owner.owner.tarotH5ReportDialog!!.show()
        } else {
            Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告为空----------")
            // Writing false here means a later empty response resets a flag set by an earlier
            // non-empty one.
            SPUtils.putBoolean(owner.owner.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
        }
    }
}
