/*
 * Shows a report's web page in a WebView and lets the page's scripts call into the activity
 * through an object exposed as "AndroidSDK". launch starts the screen with two JSON strings: one
 * report object and a list of report objects. onCreate reads both through getIntentInfo, and
 * setData copies the report's link, title, item id, type, id, version and price into fields that
 * the later steps share. initWebView then configures the WebView and loads the link. The page can
 * fetch another report's data, open another report in a new instance, close the screen or start a
 * purchase, which creates an order and opens the payment dialog with the fields setData last
 * stored.
 */
package com.welrirel.qingsu.activity.webView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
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

import org.json.JSONException
import org.json.JSONObject

class OtherPsychologicalTestWebViewActivity : BaseWebViewActivity(), View.OnClickListener {
    /**
     * Filled by setData and shown in the centerTx header; createOrderRequest also sends it as the
     * order title.
     */
    var title = ""
    /**
     * Taken from index_link by setData; initWebView loads it once, so later setData calls change
     * this value without navigating the WebView.
     */
    var url = ""
    var webSettings: WebSettings? = null

    /**
     * Kept as text, but createOrderRequest converts it with toInt, so it must hold a whole number
     * or that call throws NumberFormatException.
     */
    var item_id = ""
    /**
     * Amount shown in the payment dialog, computed by setData as the report's gross string divided
     * by 100, e.g. gross "1990" gives 19.9.
     */
    var payNum = 0.00

    /**
     * JSON text of the current report; setData parses it, and getReportInfo replaces it with the
     * matched list entry before calling setData again.
     */
    var reportBeanStr = ""
    /**
     * getReportInfo and goOtherReport copy this field's current value into the rebuilt JSON, not a
     * value from the list entry, so it stays the type of the report the screen was opened with.
     */
    var report_type = 1
    var report_id = 0
    var report_version = 0
    /**
     * Parsed from the intent extra and replaced by getReportInfo whenever the page passes a new
     * list.
     */
    var report_list: ArrayList<ReportBean>? = arrayListOf()
    /**
     * Only getIntentInfo reads this field; the JavaScript methods receive their own list text
     * through a parameter of the same name that shadows it.
     */
    var reportListStr: String? = null

    /**
     * getIntentInfo must run before initWebView, because url stays empty until setData fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psychological_test_web_view)
        StatusBarUtils.setImmersiveStatusBar(this)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        getIntentInfo()
        Log.i("Tarot-Android", "-----onCreate: -----传过来的url-----$url-----")
        init(this, findViewById(R.id.webView))
        initWebView()

    }

    /**
     * Reads both extras, parses the list, then calls setData so that every report field is set
     * before the WebView is built.
     */
    private fun getIntentInfo() {
        reportBeanStr = intent.getStringExtra(REPORT_BEAN_STR_KEY).toString()
        reportListStr = intent.getStringExtra(REPORT_LIST_STR_KEY).toString()
        Log.i(
            TAG,
            "getIntent-----reportBeanStr-----$reportBeanStr\n-----reportListStr-----$reportListStr"
        )
        // The list type is captured with an anonymous TypeToken subclass because generic element
        // types are erased at runtime; without it Gson would build map objects instead of
        // ReportBean entries.
        val type = object : TypeToken<ArrayList<ReportBean?>?>() {}.type
        report_list = Gson().fromJson(reportListStr, type)
        Log.i(TAG, "-----report_list-----$report_list")
        setData()
    }

    /**
     * Uses hard casts, so index_link, title, item_id and gross must be JSON strings, and
     * report_type, report_id and report_version must be JSON integers. A missing key throws
     * JSONException and a different type throws ClassCastException. It is also called from the
     * bridge methods, which run off the UI thread, so the header update is posted through
     * runOnUiThread.
     */
    @SuppressLint("SetTextI18n")
    fun setData() {
        val obj = JSONObject(reportBeanStr)
        url = obj.get("index_link") as String
        title = obj.get("title") as String
        item_id = obj.get("item_id") as String
        report_type = obj.get("report_type") as Int
        report_id = obj.get("report_id") as Int
        report_version = obj.get("report_version") as Int
        // gross arrives as a numeric string, e.g. "990" becomes 9.9.
        payNum = (obj.get("gross") as String).toDouble() / 100
        Log.d(
            TAG,
            "---launch---\n---url---$url---\n---title---$title---\n---item_id---$item_id---\n---report_type---$report_type---\n---report_id---$report_id---\n---report_version---$report_version---\n---gross---${obj.get("gross")}---\n"
        )
        runOnUiThread {
            findViewById<TextView>(R.id.centerTx).setText(title)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    private fun initWebView() {
        init(this, findViewById(R.id.webView))
        // On API 21 and later, lets the layout extend under the status bar and paints the bar
        // transparent; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //getWindow().getDecorView()表示获取根视图。
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);是5.0新增的方法，否则没效果
            window.statusBarColor = Color.TRANSPARENT
        }
        // Clearing the colour and the background alpha lets the layout behind the WebView show
        // wherever the page draws nothing.
        findViewById<WebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)
        findViewById<WebView>(R.id.webView).background.alpha = 0

        // Page debugging through Chrome DevTools is enabled only when the application flags mark
        // the build as debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webSettings = findViewById<WebView>(R.id.webView).settings
        // JavaScript must be on for the page to call the bridge, where each @JavascriptInterface
        // method below is reachable as AndroidSDK.<name>; DOM storage gives the page localStorage
        // and sessionStorage.
        webSettings!!.setJavaScriptEnabled(true) //设置WebView属性，运行执行js脚本
        webSettings!!.setDomStorageEnabled(true)
        webSettings!!.setUseWideViewPort(true) //将图片调整到适合webView的大小
        webSettings!!.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        webSettings!!.setDefaultTextEncodingName("utf-8") //设置编码格式

//        设置可以通过js调用apk的方法
        findViewById<WebView>(R.id.webView).addJavascriptInterface(
                this,
                "AndroidSDK"
        ) // 实例化对象并命名

        // Each progress update sets the bar's visibility, so it reappears for any later load,
        // including the reload after a successful payment.
        findViewById<WebView>(R.id.webView).setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.pb_progress)
                            .setVisibility(View.GONE)
                } else {
                    findViewById<ProgressBar>(R.id.pb_progress)
                            .setVisibility(View.VISIBLE)
                }
            }
        })

        Log.i(TAG, "webView.loadUr：-----$url")
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    /**
     * Global.isFastClick(500) returning true drops the tap. The back button goes through
     * onBackPressed so the page gets the first chance to handle it.
     */
    override fun onClick(v: View?) {
        if (Global.isFastClick(500)){
            return
        }
        if (v == findViewById<ImageView>(R.id.btn_back)) {
            Log.i(TAG, "返回")
            onBackPressed()
        }
    }

    /**
     * Looks in the given list for the entry whose report_id equals the id and rebuilds a report
     * JSON from it. It stores that JSON as reportBeanStr, refreshes the fields and header through
     * setData, and returns the JSON to the page. For id "12" and entries with ids 7 and 12, the
     * second entry is chosen. If nothing matches, the previous report JSON is returned unchanged.
     * Non-numeric id text makes toInt throw NumberFormatException.
     */
    @JavascriptInterface
    fun getReportInfo(report_id: String?, reportListStr: String?): String {
        Log.i(TAG, "getReportInfo（）$report_id")
        Log.i(TAG, "getReportInfo（）$reportListStr")
        if (!TextUtils.isEmpty(report_id.toString())) {
            val type = object : TypeToken<ArrayList<ReportBean?>?>() {}.type
            // Overwrites the report_list field, so the list the page sent becomes the activity's
            // list.
            report_list = Gson().fromJson(reportListStr, type)
            Log.i(TAG, "getReportInfo-----report_list----$report_list")
            // The list text must parse to an array; a null result makes the !! operator throw.
            for (i in 0 until report_list!!.size) {
                if (!TextUtils.isEmpty(report_list.toString())) {
                    val id = report_list!![i].report_id
                    if (report_id != null && id == report_id.toInt()) {
                        val item = report_list!![i]
                        val obj = JSONObject()
                        Log.i(TAG, "getReportInfo----item----$item")
                        if (item != null) {
                            try {
                                obj.put("report_type", report_type)
                                obj.put("report_id", item.report_id)
                                obj.put("report_version", item.report_version)
                                obj.put("title", item.title)
                                obj.put("sub_title", item.sub_title)
                                obj.put("pay_count", item.pay_count)
                                obj.put("pay_state", item.pay_state)
                                obj.put("report_state", item.report_state)
                                obj.put("item_id", item.item_id)
                                obj.put("origin_gross", item.origin_gross)
                                obj.put("gross", item.gross)
                                obj.put("cover_link", item.cover_link)
                                obj.put("index_link", item.index_link)
                                obj.put("base_link", item.base_link)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        // The loop does not stop at the first match, so when several entries share
                        // an id the last one wins.
                        reportBeanStr = obj.toString()
                    }
                }
            }
            // Runs even when nothing matched; it then just re-parses the unchanged report JSON.
            setData()
        }
        Log.d(TAG, "getReportInfo-----reportBeanStr-----$reportBeanStr")
        return reportBeanStr
    }


    /**
     * Matches an entry the same way as getReportInfo but on a local list, and the local
     * reportBeanStr shadows the field. On a match it starts a new instance of this screen with the
     * rebuilt report and the list, then finishes this one, so the new screen loads that report's
     * index_link. It returns the rebuilt JSON, or null when no entry matched.
     */
    @JavascriptInterface
    fun goOtherReport(report_id: String?, reportListStr: String?): String? {
        Log.i(TAG, "goOtherReport（）$report_id")
        Log.i(TAG, "goOtherReport（）$reportListStr")
        var reportBeanStr: String? = null
        if (!TextUtils.isEmpty(report_id.toString())) {
            val type = object : TypeToken<ArrayList<ReportBean?>?>() {}.type
            val report_list: ArrayList<ReportBean>? = Gson().fromJson(reportListStr, type)
            Log.i(TAG, "getReportInfo-----report_list----$report_list")
            for (i in 0 until report_list!!.size) {
                if (!TextUtils.isEmpty(report_list.toString())) {
                    val id = report_list!![i].report_id
                    if (report_id != null && id == report_id.toInt()) {
                        val item = report_list!![i]
                        val obj = JSONObject()
                        Log.i(TAG, "getReportInfo----item----$item")
                        if (item != null) {
                            try {
                                obj.put("report_type", report_type)
                                obj.put("report_id", item.report_id)
                                obj.put("report_version", item.report_version)
                                obj.put("title", item.title)
                                obj.put("sub_title", item.sub_title)
                                obj.put("pay_count", item.pay_count)
                                obj.put("pay_state", item.pay_state)
                                obj.put("report_state", item.report_state)
                                obj.put("item_id", item.item_id)
                                obj.put("origin_gross", item.origin_gross)
                                obj.put("gross", item.gross)
                                obj.put("cover_link", item.cover_link)
                                obj.put("index_link", item.index_link)
                                obj.put("base_link", item.base_link)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        reportBeanStr = obj.toString()
                        val jsonReportBeanStr = obj.toString()
                        // The list is serialized again so the new instance receives it through
                        // REPORT_LIST_STR_KEY and can switch reports itself.
                        val jsonReportListStr = Gson().toJson(report_list)
                        // Because the caller is this same class, launch suppresses the transition
                        // animation.
                        OtherPsychologicalTestWebViewActivity.launch(this, jsonReportBeanStr,jsonReportListStr)
                        this.finish()
                    }
                }
            }
            setData()
        }
        Log.d(TAG, "getReportInfo-----reportBeanStr-----$reportBeanStr")
        return reportBeanStr
    }

    @JavascriptInterface
    fun goBack() {
        Log.i(TAG, "goBack")
        finish()
    }

    @JavascriptInterface
    fun goPay() {
        Log.i(TAG, "goPay：去支付")
        createOrderRequest()
    }

    /**
     * Sends the item id, title and a payload of report type, id and version. On success it opens
     * the payment dialog anchored to ll_content, passing the order id, payNum and the signing
     * values from pay_params. The map passed to the dialog is empty. The request's own
     * onLoginExpired and onFail callbacks do nothing, so the screen stays as it was.
     */
    fun createOrderRequest() {
        val map: HashMap<String, String> = HashMap()
        val obj = JSONObject()
        try {
            obj.put("report_type", report_type)
            obj.put("report_id", report_id)
            obj.put("report_version", report_version)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpUtils.createOrder(this, item_id.toInt(), "", title, obj, object : HttpUtils.HttpCallback {
            override fun onLoginExpired() {
            }

            override fun onSuccess(data: Any?) {
                // The dialog attaches to this activity's views, so it is opened on the UI thread.
                runOnUiThread {
                    val response = data as CreateOrderRespBean
                    Pay.openPayDialog(
                            this@OtherPsychologicalTestWebViewActivity,
                            findViewById<LinearLayout>(R.id.ll_content) as View,
                            true,
                            map,
                            response.data.order_id,
                            payNum,
                            response.data.pay_params.packageX,
                            response.data.pay_params.timestamp,
                            response.data.pay_params.prepayid,
                            response.data.pay_params.sign,
                            response.data.pay_params.appid,
                            response.data.pay_params.noncestr,
                            response.data.pay_params.partnerid,
                            response.data.pay_params.form,
                            object : Pay.PayCallBack {
                                override fun onBack() {}
                                // Restores the shared popup's content state, shows a
                                // payment-success toast and reloads the WebView so the page is
                                // fetched again.
                                override fun onPaySuccess() {
                                    runOnUiThread {
                                        Log.i(TAG, "------Pay.Companion.openPayDialog------onPaySuccess-----")
                                        // DirectPayPopupWindow is a shared instance; its status
                                        // view is switched back to content only while it is
                                        // showing.
                                        if (DirectPayPopupWindow.instance.isShowing) {
                                            DirectPayPopupWindow.instance.contentView
                                                    .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                        }
                                        Toast.makeText(this@OtherPsychologicalTestWebViewActivity, "支付成功", Toast.LENGTH_SHORT).show()
                                        findViewById<WebView>(R.id.webView).reload()
                                    }
                                }

                                override fun onPayFail() {
                                    runOnUiThread {
                                        Log.i(TAG, "------Pay.Companion.openPayDialog------onPayFail-----")
                                        if (DirectPayPopupWindow.instance.isShowing) {
                                            DirectPayPopupWindow.instance.contentView
                                                    .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                        }
                                        Toast.makeText(this@OtherPsychologicalTestWebViewActivity, "支付失败", Toast.LENGTH_SHORT).show()
                                    }
                                }

                                override fun onPayCancel() {
                                    runOnUiThread {
                                        Log.i(TAG, "------Pay.Companion.openPayDialog------onPayCancel-----")
                                        if (DirectPayPopupWindow.instance.isShowing) {
                                            DirectPayPopupWindow.instance.contentView
                                                    .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                        }
                                        Toast.makeText(this@OtherPsychologicalTestWebViewActivity, "支付取消", Toast.LENGTH_SHORT).show()
                                    }
                                }

                                // Stored user data is cleared before the login dialog opens, so
                                // the user starts the login from a signed-out state.
                                override fun onLoginExpired() {
                                    runOnUiThread {
                                        Log.i(TAG, "------Pay.Companion.openPayDialog------onLoginExpired-----")
                                        Toast.makeText(this@OtherPsychologicalTestWebViewActivity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()
                                        if (DirectPayPopupWindow.instance.isShowing) {
                                            DirectPayPopupWindow.instance.contentView
                                                    .findViewById<MultipleStatusView>(R.id.multiple_status_view).showContent()
                                        }
                                        Global.clearUserData(this@OtherPsychologicalTestWebViewActivity)
                                        Global.goToLoginDialog(this@OtherPsychologicalTestWebViewActivity)
                                    }
                                }
                            }
                    )
                }
            }

            override fun onFail() {
            }
        })
    }

    companion object {
        val TAG = OtherPsychologicalTestWebViewActivity::class.java.simpleName
        var URL_KEY = "url_key"
        var TITLE_KEY = "title_key"
        var ITEM_ID_KEY = "item_id_key"
        var PAY_NUM_KEY = "pay_num_key"
        /**
         * Only this key and REPORT_LIST_STR_KEY are read by this class, in getIntentInfo.
         */
        var REPORT_BEAN_STR_KEY = "report_bean_str_key"
        var REPORT_LIST_STR_KEY = "reportListStr"
        /**
         * Both strings travel as intent extras. When the caller is already this screen, as in
         * goOtherReport, the animation is set to none so switching reports looks instant.
         */
        fun launch(
                activity: Activity,
                reportBeanStr: String,
                reportListStr: String
        ) {
            Log.d(TAG, "---reportBeanStr---$reportBeanStr---\n")
            Log.d(TAG, "---reportListStr---$reportListStr---\n")
            val intent = Intent(activity, OtherPsychologicalTestWebViewActivity::class.java)
            intent.putExtra(REPORT_BEAN_STR_KEY, reportBeanStr)
            intent.putExtra(REPORT_LIST_STR_KEY, reportListStr)
            activity.startActivity(intent)
            if (activity is OtherPsychologicalTestWebViewActivity) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * The page decides first. If it defines handleAppBack, that function is called and the script
     * yields the JSON text "true", so the activity stays open. Otherwise the script yields "false"
     * and the activity finishes.
     */
    override fun onBackPressed() {
        findViewById<WebView>(R.id.webView).evaluateJavascript(
            "(typeof handleAppBack === 'function') ? (handleAppBack(), true) : false"
        ) { result -> if (result != "true") finish() }
    }
    override fun onPause() {
        // Suppresses the transition animation when the screen is left.
        overridePendingTransition(0, 0)
        super.onPause()
    }
}
