/*
 * Shows a festival event web page in a WebView, colours its title bar from the launching intent,
 * and lets the page's JavaScript open native screens. launch packs url, color, title and from into
 * extras, and onCreate reads them back through getIntentInfo before setPageInfo and the page load
 * use them. The activity registers itself as the "AndroidSDK" script object. goToSpecificPage maps
 * a numeric index to a destination, most of them behind a login check, and toRecharge opens the
 * recharge screen. A from value of 0 makes both back paths reopen MainActivity instead of only
 * closing this screen.
 */
package com.welrirel.qingsu.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.gson.Gson
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity
import com.welrirel.qingsu.base.BaseWebViewActivity
import com.welrirel.qingsu.bean.SpecificPageBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.StatusBarUtils
import com.welrirel.qingsu.vip.activity.MemberCenterActivity
import com.welrirel.qingsu.vip.activity.NewRechargeStarCoinActivity

/**
 *   功能介绍: 重大节日活动页面
 * 接口传来的跳转页的 webview
 */
class MajorFestivalActivity : BaseWebViewActivity() {

    companion object {

        /**
         * Use this to start the screen so the extra keys match getIntentInfo; color must be two
         * colours joined by a comma, such as "#FFFFFF,#333333".
         */
        fun launch(context: Context, url: String, color: String, title: String, from: Int) {
            Log.d(TAG, "---MAjorFestivalActivity---launch---" +
                    "\n---url---$url---" +
                    "\n---color---$color---" +
                    "\n---title---$title---" +
                    "\n---from---$from---" +
                    "\n")


            val intent = Intent(
                context,
                MajorFestivalActivity::class.java
            )

            intent.putExtra("url", url)
            intent.putExtra("color", color)
            intent.putExtra("title", title)
            intent.putExtra("from", from)

            context.startActivity(intent)
        }

        /**
         * Used only as the tag of the launch log.
         */
        const val TAG = "NewYearActivity"

    }

    var webSettings: WebSettings? = null
    var url: String = ""
    var color: String = ""
    var title: String = ""
    /**
     * A value of 0 means back navigation reopens MainActivity; any other value just finishes the
     * activity.
     */
    var from: Int = 1

    /**
     * These are the index values a page passes to goToSpecificPage, so the script must use the
     * same numbers.
     */
    val GO_TO_TAROT = 0
    val GO_TO_DICE = 1
    val GO_TO_FAST_TEST = 2
    val GO_TO_WALLET = 3
    val GO_TO_TAROTIST_DETAIL = 4
    val GO_TO_HOME = 5
    val FINISH_MYSELF = 6
    val GO_TO_VIP = 7
    val GO_TO_WENDA_TAB = 8
    val GO_TO_XINYU_TAB = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_major_festival)

        StatusBarUtils.setImmersiveStatusBar(this)

        // This must run before setPageInfo and loadUrl, which read the fields it fills.
        getIntentInfo()

        Log.i("Tarot-Android", "-----onCreate: -----传过来的url-----$url-----")

        init(this, findViewById(R.id.webview))

        setPageInfo()

        setViewsOnClick()

        //设置Web视图
        webSettings = findViewById<WebView>(R.id.webview).settings
        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true

        webSettings?.useWideViewPort = true              //将图片调整到适合webview的大小
        webSettings?.loadWithOverviewMode = true         // 缩放至屏幕的大小


        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).settings.defaultTextEncodingName = "utf-8"

        // 设置Web视图
        findViewById<WebView>(R.id.webview).addJavascriptInterface(
            this,
            "AndroidSDK"
        )
        // The progress bar shows at every value below 100 and hides only when loading reaches 100.
        findViewById<WebView>(R.id.webview).webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int
                ) {
                    // 网页加载完毕
                    if (newProgress == 100) {
                        findViewById<ProgressBar>(R.id.pb_progress).visibility =
                            View.GONE
                    } else { // 网页正在加载..
                        findViewById<ProgressBar>(R.id.pb_progress).visibility =
                            View.VISIBLE
                    }
                }
            }
        //获取页面
        findViewById<WebView>(R.id.webview).loadUrl(url)

        //开启WebView调试
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

    }

    /**
     * For "#FFFFFF,#333333" the root background becomes #FFFFFF, while the title text and the back
     * icon tint become #333333. Text without a comma makes indexOf return -1, and the first
     * substring then throws.
     */
    private fun setPageInfo() {
        findViewById<LinearLayout>(R.id.rl_root).setBackgroundColor(Color.parseColor(color.substring(0, color.indexOf(","))))
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(color.substring(color.indexOf(",") + 1)))
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<ImageView>(R.id.iv_back).setColorFilter(
            Color.parseColor(
                color.substring(
                    color.indexOf(
                        ","
                    ) + 1
                )
            )
        )
    }


    /**
     * Each string extra is force-unwrapped, so starting the screen without url, color or title
     * throws. launch always supplies all three.
     */
    private fun getIntentInfo() {
        url = intent.getStringExtra("url")!!
        color = intent.getStringExtra("color")!!
        title = intent.getStringExtra("title")!!
        from = intent.getIntExtra("from", 1)
    }

    private fun setViewsOnClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Taps within 500 ms of the previous one are ignored.
            if (Global.isFastClick(500)) return@setOnClickListener

            // A from value of 0 reopens MainActivity before closing this screen; onBackPressed
            // applies the same rule without the tap throttle.
            if (from == 0) {
                MainActivity.launch(this)
                finish()
            } else {
                finish()
            }
        }

    }

    /**
     * @param index 活动页的跳转类型 跳转到其他页面的时候的 item:  0:塔罗牌占卜
     * @param jsonObject 具体选中某个特定塔罗师的信息（类型）
     * @param from 来源
     */
    @JavascriptInterface
    fun goToSpecificPage(index: Int, jsonObject: String, from: Int){
        Log.i("NewYearActivity", "---goToTarotistDetail---")
        // WebView calls these script methods on its own background thread, not the main thread. An
        // index with no matching branch does nothing. In the login-gated branches, a user who is
        // not logged in is only sent to LoginActivity, and the target screen is not opened
        // afterwards.
        when {
            index == GO_TO_TAROT -> {
                if (Global.isLogin(this)) {
                    AskQuestionsActivity.launch(this)
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
            index == GO_TO_DICE -> {
                if (Global.isLogin(this)) {
                    AstrologicalQuestionsActivity.launch(this)
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
            index == GO_TO_FAST_TEST -> {

            }
            index == GO_TO_WALLET -> {
                if (Global.isLogin(this)) {
                    MyStarCoinActivity.launch(this)
                } else {
                    LoginActivity.launch(this, false, false, true)
                }

            }
            index == GO_TO_TAROTIST_DETAIL -> {
                //推荐的塔罗师入口
                val specBean = Gson().fromJson(jsonObject, SpecificPageBean::class.java)
                specBean.let {
                    ExpertDetailActivity.launch(
                        this,
                        specBean.tarotist_detail!!.expert_id,
                        specBean.tarotist_detail!!.expert_avatar,
                        specBean.tarotist_detail!!.chat_open,
                        0
                    )
                }
            }
            index == GO_TO_HOME -> {
                MainActivity.launch(this)
            }
            // Lets the page close the activity itself without the from == 0 return to
            // MainActivity.
            index == FINISH_MYSELF -> {
                finish()
            }
            index == GO_TO_VIP -> {
                if (Global.isLogin(this)) {
                    MemberCenterActivity.launch(this)
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
            index == GO_TO_WENDA_TAB -> {
                if (Global.isLogin(this)) {
                    MainActivity.launch(this, 1002)
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
            index == GO_TO_XINYU_TAB -> {
                if (Global.isLogin(this)) {
                    MainActivity.launch(this, 1001)
                } else {
                    LoginActivity.launch(this, false, false, true)
                }
            }
        }

    }

    /**
     * 跳转到充值页面
     */
    @JavascriptInterface
    fun toRecharge(){
        // Unlike most destinations in goToSpecificPage, this one does not check login.
        val intent = Intent(this, NewRechargeStarCoinActivity::class.java)
        startActivity(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The WebView is cleared and destroyed after super.onDestroy so it is released with the
        // activity.
        if (findViewById<WebView>(R.id.webview) != null) {
            findViewById<WebView>(R.id.webview).clearHistory()
            findViewById<WebView>(R.id.webview).destroy()
        }
    }

    override fun onBackPressed() {
        if (from == 0) {
            MainActivity.launch(this)
            finish()
        }else{
            super.onBackPressed()
        }
    }
}
