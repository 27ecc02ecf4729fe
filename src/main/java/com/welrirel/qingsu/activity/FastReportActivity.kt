package com.welrirel.qingsu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.classic.common.MultipleStatusView
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.report.Data
import com.welrirel.qingsu.customview.TitleBar
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * Shows one report of the kinds opened from the report list as a fast report (report_type 2 and
 * 4): the report with report_id is looked up in those lists, one type after the other, and its page
 * is opened in the web view.
 */
class FastReportActivity : BaseActivity() {

    private var report_id = 0

    companion object {
        val TAG: String = FastReportActivity::class.java.simpleName
        const val REPORT_ID_KEY = "report_id_key"
        private val REPORT_TYPES = arrayOf("2", "4")

        fun launch(activity: Activity?, report_id: Int) {
            val intent = Intent(activity, FastReportActivity::class.java)
            intent.putExtra(REPORT_ID_KEY, report_id)
            activity?.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_fast_report
    }

    override fun initData() {
        report_id = intent.getIntExtra(REPORT_ID_KEY, 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<MultipleStatusView>(R.id.multiple_status_view).setOnRetryClickListener(this)
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        getReportData(0)
    }

    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) return
        when (v?.id) {
            R.id.error_retry_view -> {
                findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
                getReportData(0)
            }
            R.id.no_network_retry_view -> LoginActivity.launch(this, false, false, true)
        }
    }

    /**
     * Asks for the list of REPORT_TYPES[typeIndex]; when the report is not in it, the next type is
     * asked for, and after the last one the empty view shows.
     */
    private fun getReportData(typeIndex: Int) {
        HttpUtils.getTypesReportListRequest(arrayOf(REPORT_TYPES[typeIndex]), object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    val report = (data as Data).report_list.firstOrNull { it.report_id == report_id }
                    if (report != null) {
                        findViewById<TitleBar>(R.id.title_bar).centerTx.text = report.title
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                        findViewById<WebView>(R.id.webView).loadUrl(report.index_link)
                    } else if (typeIndex + 1 < REPORT_TYPES.size) {
                        getReportData(typeIndex + 1)
                    } else {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty()
                    }
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    Global.clearUserData(this@FastReportActivity)
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showNoNetwork()
                }
            }

            override fun onFail() {
                runOnUiThread {
                    findViewById<MultipleStatusView>(R.id.multiple_status_view).showError()
                }
            }
        })
    }
}
