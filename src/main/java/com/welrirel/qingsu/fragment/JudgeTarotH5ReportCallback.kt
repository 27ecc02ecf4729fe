/*
 * Handles the tarot H5 report lookup for a TalkFragment. A non-empty report list stores
 * HAD_SHOW_TAROT_H5_REPORT as true and shows a report dialog. An empty list, a failure or an
 * expired login store it as false. The dialog is kept on the fragment so its click handler can
 * dismiss it, and choosing item 1 then opens MyTestReportActivity.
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

class JudgeTarotH5ReportCallback(private val fragment: TalkFragment) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any) {
        // A missing or finishing activity returns before any flag is written, so the stored value
        // stays as it was.
        if (fragment.activity == null || fragment.activity!!.isFinishing) {
            return
        }
        fragment.activity!!.runOnUiThread {
            val tarotH5Reports = (data as TarotH5IndentBeanResp).data
            // A null report list throws here on the UI thread instead of taking the empty branch.
            if (tarotH5Reports!!.isNotEmpty()) {
                Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告不为空----------")
                SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", true)
                fragment.tarotH5ReportDialog = TarotH5ReportDialog(fragment.activity!!, R.style.TrasnsparentBgDialog)
                fragment.tarotH5ReportDialog!!.setOnClickItemListener(object : TarotH5ReportDialog.OnClickItemListener {
                    override fun clickItem(index: Int) {
                        // A click within 500 ms of the previous one is ignored. Every accepted
                        // click dismisses the dialog whatever its index.
                        if (!Global.isFastClick(500)) {
                            fragment.tarotH5ReportDialog!!.dismiss()
                            // Index 0 only dismisses. Any index other than 0 or 1 also just
                            // dismisses.
                            when (index) {
                                0 -> {

                                }

                                1 -> {
                                    MyTestReportActivity.launch(fragment.activity!!)
                                }
                            }
                        }
                    }
                })
                fragment.tarotH5ReportDialog!!.show()
            } else {
                Log.i("Tarot-Android", "----------judgeIfHaveTarotH5Report: -----getTarotH5Reports-----onSuccess-----tarot——h5报告为空----------")
                SPUtils.putBoolean(fragment.activity, "HAD_SHOW_TAROT_H5_REPORT", false)
            }
        }
    }

    /**
     * This writes the flag without first checking that the activity exists.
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
