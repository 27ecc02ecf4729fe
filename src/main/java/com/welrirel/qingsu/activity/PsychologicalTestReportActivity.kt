/*
 * Opens one psychological-test report in a web view. Each load shows the loading state, requests
 * the report list for type "1", and picks the entry whose report_id matches the id read from the
 * intent. A match shows its title and page, no match shows the empty view, and a failure shows the
 * error view. An expired login clears user data and shows the no-network view. Retrying from the
 * error view repeats the whole request, while the no-network retry opens login instead.
 */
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
 * Shows one psychological test (report_type 1): the report with report_id is looked up in the
 * report list and its page is opened in the web view. show_type travels with the intent.
 */
class PsychologicalTestReportActivity : BaseActivity() {

    /**
     * This stays 0 until initData reads the extra, and 0 is also the default when the extra is
     * missing. In that case only a report whose id is 0 would match.
     */
    private var report_id = 0

    companion object {
        val TAG: String = PsychologicalTestReportActivity::class.java.simpleName
        const val REPORT_ID_KEY = "report_id_key"
        const val SHOW_TYPE_KEY = "show_type_key"

        fun launch(activity: Activity?, report_id: Int, show_type: Int) {
            val intent = Intent(activity, PsychologicalTestReportActivity::class.java)
            intent.putExtra(REPORT_ID_KEY, report_id)
            intent.putExtra(SHOW_TYPE_KEY, show_type)
            activity?.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_psychological_test_report
    }

    override fun initData() {
        report_id = intent.getIntExtra(REPORT_ID_KEY, 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        TitleBar.back(this)
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<MultipleStatusView>(R.id.multiple_status_view).setOnRetryClickListener(this)
        getReportData()
    }

    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) return
        when (v?.id) {
            R.id.error_retry_view -> getReportData()
            R.id.no_network_retry_view -> LoginActivity.launch(this, false, false, true)
        }
    }

    private fun getReportData() {
        // Because the loading state is shown here rather than in initView, the retry path shows it
        // too.
        findViewById<MultipleStatusView>(R.id.multiple_status_view).showLoading()
        HttpUtils.getTypesReportListRequest(arrayOf("1"), object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                // The views are only touched inside runOnUiThread.
                runOnUiThread {
                    // The cast throws if data is null or not a Data. firstOrNull returns the first
                    // entry with a matching id, or null.
                    val report = (data as Data).report_list.firstOrNull { it.report_id == report_id }
                    if (report == null) {
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showEmpty()
                    } else {
                        findViewById<TitleBar>(R.id.title_bar).centerTx.text = report.title
                        findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                        findViewById<WebView>(R.id.webView).loadUrl(report.index_link)
                    }
                }
            }

            override fun onLoginExpired() {
                runOnUiThread {
                    // Unlike the failure path, this clears user data first, and the no-network
                    // view it shows has a retry button that launches login.
                    Global.clearUserData(this@PsychologicalTestReportActivity)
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
