/*
 * Shows a paid psychological test page in a WebView, driven by two JSON strings passed in the
 * launching Intent: one report and the list it belongs to. onCreate parses the report into url,
 * title, ids and price, then sets up the WebView and loads the report's index link. The page calls
 * back through the AndroidSDK bridge to switch report data, open another report in its own
 * activity, close the screen, or pay. Paying creates an order over HTTP and opens a pay dialog
 * that reloads the page on success. Back presses go to the page's handleAppBack script unless the
 * main frame failed to load.
 */
package com.welrirel.qingsu.activity.webView

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrirel.qingsu.Pay
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseWebViewActivity
import com.welrirel.qingsu.bean.CreateOrderRespBean
import com.welrirel.qingsu.bean.report.ReportBean
import com.welrirel.qingsu.customview.DirectPayPopupWindow
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.StatusBarUtils
import com.superera.SupereraAnalysisSDK

import org.json.JSONException
import org.json.JSONObject

class PsychologicalTestWebViewActivity : BaseWebViewActivity(), View.OnClickListener {

    /**
     * Holds the WebView settings once initWebView has run, and stays null before that.
     */
    var webSettings: WebSettings? = null

    /**
     * Raw JSON array of ReportBean from the Intent; getIntentInfo parses it into report_list.
     */
    var reportListStr: String? = null

    /**
     * report_id and report_type are sent with the order in createOrderRequest; all of these fields
     * start as placeholders until setData fills them from reportBeanStr.
     */
    var report_id: Int = 0
    var report_version: Int = 0
    var url: String = ""
    var title: String = ""
    var item_id: String = ""
    /**
     * Price handed to the pay dialog, in units of 100 gross; setData overwrites this default, e.g.
     * gross "990" gives 9.9.
     */
    var payNum: Double = 9.9
    /**
     * JSON of the report being shown; setData parses it, getReportInfo may replace it, and
     * onResume reads its title again.
     */
    var reportBeanStr: String = ""
    var report_type: Int = 1

    var report_list: ArrayList<ReportBean>? = ArrayList()
    /**
     * Set to true only by a main-frame load error or an SSL error, and nothing here sets it back,
     * so from then on back presses take the system path.
     */
    var isWebViewloadError: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psychological_test_web_view)
        StatusBarUtils.setImmersiveStatusBar(this)

        //1.获取Intent传数据过来的url数据
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        // Must run before initWebView, because initWebView loads the url that setData extracts
        // here.
        getIntentInfo()
        Log.i("Tarot-Android","-----onCreate: -----传过来的url-----$url-----")

        //5.WebView设置相关代码
        init(
            this@PsychologicalTestWebViewActivity,
            findViewById(R.id.webView)
        )
        // Loads the page last, after the layout, base-class init and Intent data are all in place.
        initWebView()
    }


    companion object {
        val TAG = PsychologicalTestWebViewActivity::class.java.simpleName
        var URL_KEY = "url_key"
        var TITLE_KEY = "title_key"
        var ITEM_ID_KEY = "item_id_key"
        var PAY_NUM_KEY = "pay_num_key"
        var REPORT_BEAN_STR_KEY = "report_bean_str_key"
        var REPORT_LIST_STR_KEY = "reportListStr"

        /**
         * Passes both strings through unparsed; the new activity parses them in getIntentInfo and
         * setData.
         */
        fun launch(activity: Activity, reportBeanStr: String, reportListStr: String) {
            Log.d(TAG, "---reportBeanStr---$reportBeanStr---\n")
            Log.d(TAG, "---reportListStr---$reportListStr---\n")

            val intent = Intent(activity, PsychologicalTestWebViewActivity::class.java).apply {
                putExtra(REPORT_BEAN_STR_KEY, reportBeanStr)
                putExtra(REPORT_LIST_STR_KEY, reportListStr)
            }

            activity.startActivity(intent)
        }
    }

    /**
     * 1.从Intent中拿数据
     */
    private fun getIntentInfo() {
        reportBeanStr = intent.getStringExtra(PsychologicalTestWebViewActivity.REPORT_BEAN_STR_KEY).toString()
        reportListStr = intent.getStringExtra(PsychologicalTestWebViewActivity.REPORT_LIST_STR_KEY).toString()
        // The anonymous TypeToken keeps the generic element type, so Gson builds ReportBean items
        // instead of untyped maps.
        report_list = Gson().fromJson<ArrayList<ReportBean>>(reportListStr,object : TypeToken<ArrayList<ReportBean>>(){}.type) as ArrayList<ReportBean>?
        setData()
    }

    /**
     * Reads fixed keys from reportBeanStr with hard casts, so index_link, title, item_id and gross
     * must be JSON strings and the three ids JSON integers. A missing key throws JSONException and
     * a different type throws ClassCastException.
     */
    fun setData(){
        val jsonObject: JSONObject = JSONObject(reportBeanStr)
        url = jsonObject["index_link"] as String
        title = jsonObject["title"] as String
        item_id = jsonObject["item_id"] as String
        report_type = jsonObject["report_type"] as Int
        report_id = jsonObject["report_id"] as Int
        report_version = jsonObject["report_version"] as Int
        val gross: String = jsonObject["gross"] as String
        //gross以分为单位
        payNum = gross.toDouble().div(100)

        Log.d(TAG, "---launch---\n---url---$url---\n---title---$title---\n---item_id---$item_id---\n---report_type---$report_type---\n---report_id---$report_id---\n---report_version---$report_version---\n---gross---$gross---\n")

        // setData is also called from the @JavascriptInterface methods, which run on a WebView
        // background thread, so the title view is updated on the UI thread.
        runOnUiThread{
            var tvTitle = findViewById<TextView>(R.id.centerTx)
            tvTitle.text = title
        }
    }

    //webView设置相关代码
    private fun initWebView() {
        // From Lollipop on, the window lays out under a transparent status bar so the page can
        // draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        findViewById<WebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT) // 设置背景色
        findViewById<WebView>(R.id.webView).background.alpha = 0 // 设置填充透明度 范围：0-255
        //允许webView内网页可调试
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webSettings = findViewById<WebView>(R.id.webView).settings
        // Both JavaScript and DOM storage must be on, because the page calls into AndroidSDK and
        // back handling runs page script.
        webSettings!!.javaScriptEnabled = true                 //支持js
        webSettings!!.domStorageEnabled = true                 //开启 DOM storage API 功能
        webSettings!!.useWideViewPort = true                   //将图片调整到适合webview的大小
        webSettings!!.loadWithOverviewMode = true              //缩放至屏幕的大小
        webSettings!!.defaultTextEncodingName = "utf-8"               //设置编码格式
        // Exposes every @JavascriptInterface method of this activity to page script as
        // window.AndroidSDK. The calls arrive on a WebView thread, not the main thread.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "AndroidSDK")                           //H5调用android
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs 0 to 100; the bar shows for any value below 100 and hides when it
                // reaches 100.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.pb_progress).setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    findViewById<ProgressBar>(R.id.pb_progress).setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }
        }

        //WebViewClient用于监听各种事件（处理页面跳转、请求数据监听等）。
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
            //web请求失败时回调。http请求返回4xx的页面也视为成功，仍会回调onPageFinished。
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only the main document counts; a failed image or script leaves the flag false,
                // so back still goes through the page.
                if (request?.isForMainFrame == true) {
                    isWebViewloadError = true
                }
            }
            //处理与服务器https的问题
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                // Cancelling stops the load. The flag is then set because the page, and so its
                // handleAppBack script, never loaded.
                handler.cancel() // 证书有误时不加载

                isWebViewloadError = true
            }
        }

        Log.i(TAG, "webView.loadUr：-----$url")
        // url comes from index_link in setData.
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun onClick(v: View?) {
        // The click is dropped whenever Global.isFastClick(500L) returns true.
        if (Global.isFastClick(500L)) {
            //防止快速点击
        } else {
            when (v) {
                findViewById<ImageView>(R.id.btn_back) -> {
                    Log.i(TAG, "返回-----isWebViewloadError-----$isWebViewloadError")
                    // Same rule as onBackPressed: a loaded page decides what back means, and a
                    // failed one falls back to the normal activity back.
                    if(!isWebViewloadError) {
                        // A javascript: URL runs handleAppBack inside the current page, which can
                        // then call goBack through the bridge to close the screen.
                        findViewById<WebView>(R.id.webView).loadUrl("JavaScript:handleAppBack()")
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /** 供H5调用，按report_id从列表中取出报告信息并更新当前页面数据*/
    @JavascriptInterface
    fun getReportInfo(report_id: String?, reportListStr: String?): String {
        // Parses the list sent by the page and replaces report_list with it. It then looks up the
        // entry whose report_id matches the argument and rebuilds reportBeanStr from that entry.
        // setData re-reads the fields, and the current JSON is returned. With no match, the old
        // reportBeanStr is returned unchanged.
        Log.i(TAG, "getReportInfo（）$report_id")
        Log.i(TAG, "getReportInfo（）$reportListStr")

        if(!TextUtils.isEmpty(report_id.toString())) {
            report_list = Gson().fromJson<ArrayList<ReportBean>>(reportListStr,object : TypeToken<ArrayList<ReportBean>>(){}.type) as ArrayList<ReportBean>?
            Log.i(TAG, "getReportInfo-----report_list----$report_list")

            for (i1 in report_list!!.indices) {
                if(!TextUtils.isEmpty(report_list.toString())) {
                    var report_id1 = report_list!!.get(i1).report_id
                    // The argument arrives as text and is compared as an Int, e.g. "12" matches an
                    // item with report_id 12. The loop never breaks, so if ids repeat, the last
                    // match wins.
                    if(report_id!=null && report_id1 == report_id.toInt()) {
                        var item = report_list!!.get(i1)
                        var reportBeanObject = JSONObject()
                        Log.i(TAG, "getReportInfo----item----$item")
                        if(item != null) {
                            try {

                                // report_type is taken from this activity, not from the item, so
                                // the rebuilt JSON keeps the current report type.
                                reportBeanObject.put("report_type", report_type)
                                reportBeanObject.put("report_id", item.report_id)
                                reportBeanObject.put("report_version", item.report_version)
                                reportBeanObject.put("title", item.title)
                                reportBeanObject.put("sub_title", item.sub_title)
                                reportBeanObject.put("pay_count", item.pay_count)
                                reportBeanObject.put("pay_state", item.pay_state)
                                reportBeanObject.put("report_state", item.report_state)
                                reportBeanObject.put("item_id", item.item_id)
                                reportBeanObject.put("origin_gross", item.origin_gross)
                                reportBeanObject.put("gross", item.gross)
                                reportBeanObject.put("cover_link", item.cover_link)
                                reportBeanObject.put("index_link", item.index_link)
                                reportBeanObject.put("base_link", item.base_link)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        reportBeanStr = reportBeanObject.toString()
                    }
                }
            }

            // Only the fields and the title change here; the WebView is not reloaded, even though
            // url may now point elsewhere.
            setData()
        }
        Log.d(TAG, "getReportInfo-----reportBeanStr-----$reportBeanStr")

        return reportBeanStr
    }

    /** 供H5调用，打开列表中report_id对应的其他报告*/
    @JavascriptInterface
    fun goOtherReport(report_id: String?, reportListStr: String?): String? {
        // Uses the same lookup as getReportInfo but keeps its results in locals and opens the
        // matched report in OtherPsychologicalTestWebViewActivity. It returns the matched JSON, or
        // null if nothing matched.
        Log.i(TAG, "goOtherReport（）$report_id")
        Log.i(TAG, "goOtherReport（）$reportListStr")
        // This local hides the field, so this activity's reportBeanStr and report_list stay as
        // they were.
        var reportBeanStr: String? = null

        if(!TextUtils.isEmpty(report_id.toString())) {
            var report_list = Gson().fromJson<ArrayList<ReportBean>>(reportListStr,object : TypeToken<ArrayList<ReportBean>>(){}.type) as ArrayList<ReportBean>?
            Log.i(TAG, "getReportInfo-----report_list----$report_list")

            for (i1 in report_list!!.indices) {
                if(!TextUtils.isEmpty(report_list.toString())) {
                    var report_id1 = report_list.get(i1).report_id
                    if(report_id!=null && report_id1 == report_id.toInt()) {
                        var item = report_list.get(i1)
                        var reportBeanObject = JSONObject()
                        Log.i(TAG, "getReportInfo----item----$item")
                        if(item != null) {
                            try {
                                reportBeanObject.put("report_type", report_type)
                                reportBeanObject.put("report_id", item.report_id)
                                reportBeanObject.put("report_version", item.report_version)
                                reportBeanObject.put("title", item.title)
                                reportBeanObject.put("sub_title", item.sub_title)
                                reportBeanObject.put("pay_count", item.pay_count)
                                reportBeanObject.put("pay_state", item.pay_state)
                                reportBeanObject.put("report_state", item.report_state)
                                reportBeanObject.put("item_id", item.item_id)
                                reportBeanObject.put("origin_gross", item.origin_gross)
                                reportBeanObject.put("gross", item.gross)
                                reportBeanObject.put("cover_link", item.cover_link)
                                reportBeanObject.put("index_link", item.index_link)
                                reportBeanObject.put("base_link", item.base_link)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        reportBeanStr = reportBeanObject.toString()
                        reportBeanStr = reportBeanObject.toString()
                        // The parsed list is serialized again, so the new screen receives the same
                        // list the page sent.
                        val reportListStr = Gson().toJson(report_list)

                        // Starts one activity for each matching entry.
                        OtherPsychologicalTestWebViewActivity.launch(this, reportBeanStr, reportListStr)
                    }
                }
            }

            // setData reads the field, not the local, so this screen's own values are only parsed
            // again.
            setData()
        }
        Log.d(TAG, "getReportInfo-----reportBeanStr-----$reportBeanStr")

        return reportBeanStr
    }


    @JavascriptInterface
    fun goBack() {
        Log.i(TAG, "goBack")
        // Lets the page close the screen directly, for example from its own back handling.
        finish()
    }


    @JavascriptInterface
    fun goPay() {
        Log.i(TAG, "goPay：去支付")

        // The page only signals intent to pay; the order is built from item_id, title, report_type
        // and report_id, which setData set earlier.
        createOrderRequest()
    }

    /**创建订单*/
    fun createOrderRequest(){
        // Passed to the pay dialog with nothing in it.
        val map = HashMap<String, String>()
        val params = JSONObject()
        try{
            params.put("report_type", report_type)
            params.put("report_id", report_id)
        }catch (e : JSONException){
            e.printStackTrace()
        }

        // item_id must be a numeric string, or parseInt throws before any request is sent.
        HttpUtils.createOrder(this, Integer.parseInt(item_id), "", title, params, object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                runOnUiThread {
                    // The success payload is cast to CreateOrderRespBean; its order id and pay
                    // parameters go straight into the dialog, along with payNum.
                    val bean: CreateOrderRespBean = data as CreateOrderRespBean
                    Pay.openPayDialog(this@PsychologicalTestWebViewActivity, findViewById<LinearLayout>(R.id.ll_content) as View, true, map, bean.data.order_id, payNum, bean.data.pay_params.packageX, bean.data.pay_params.timestamp, bean.data.pay_params.prepayid, bean.data.pay_params.sign, bean.data.pay_params.appid, bean.data.pay_params.noncestr, bean.data.pay_params.partnerid, bean.data.pay_params.form, object : Pay.PayCallBack{
                        override fun onPaySuccess() {
                            runOnUiThread {
                                Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
                                // Each outcome except onBack puts the popup's status view back to
                                // its content state first, if the popup is still showing.
                                if (DirectPayPopupWindow.instance.isShowing) {
                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                }
                                Toast.makeText(this@PsychologicalTestWebViewActivity, "支付成功", Toast.LENGTH_SHORT).show()
                                //页面重新加载
                                findViewById<WebView>(R.id.webView).reload()
                            }
                        }
                        override fun onPayFail() {
                            runOnUiThread {
                                Log.i(TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
                                if (DirectPayPopupWindow.instance.isShowing) {
                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                }
                                Toast.makeText(this@PsychologicalTestWebViewActivity, "支付失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                        override fun onPayCancel() {
                            runOnUiThread {
                                Log.i(TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
                                if (DirectPayPopupWindow.instance.isShowing) {
                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                }
                                Toast.makeText(this@PsychologicalTestWebViewActivity, "支付取消", Toast.LENGTH_SHORT).show()
                            }
                        }
                        override fun onBack() {
                        }
                        override fun onLoginExpired() {
                            runOnUiThread {
                                Log.i(TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
                                Toast.makeText(this@PsychologicalTestWebViewActivity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
                                if (DirectPayPopupWindow.instance.isShowing) {
                                    DirectPayPopupWindow.instance.contentView.findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                }
                                // Clears the stored user data before the login dialog opens.
                                Global.clearUserData(this@PsychologicalTestWebViewActivity);
                                Global.goToLoginDialog(this@PsychologicalTestWebViewActivity)
                            }
                        }
                    })
                }
            }
            override fun onFail() {
                //todo 创建订单失败
            }
            override fun onLoginExpired() {
                //todo 登录过期
            }
        })
    }

    /**
     * Routed through the page the same way as the back button; the system back only runs after a
     * main-frame or SSL load failure.
     */
    override fun onBackPressed() {
        if(!isWebViewloadError) {
            findViewById<WebView>(R.id.webView).loadUrl("JavaScript:handleAppBack()")
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a page_view analytics event carrying the report title. The title is parsed again
        // from reportBeanStr each time, so it reflects a report swapped in by getReportInfo.
        SupereraAnalysisSDK.logCustomEvent("page_view", object:HashMap<String, String>() {
            init {
                put("page_name", "测试报告介绍页")
                put("report_name", JSONObject(reportBeanStr).get("title") as String)
            }
        })
        Log.i("Superera_Log_new", "page_view----测试报告介绍页-页面到达" +JSONObject(reportBeanStr).get("title") as String)

    }
}
