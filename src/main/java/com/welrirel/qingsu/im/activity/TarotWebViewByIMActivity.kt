/*
 * Shows a tarot reading page inside a WebView that covers the whole screen, and opens the result
 * screen when the page reports the drawn cards. launch packs the URL, the expert's avatar and the
 * expert's name into the Intent. onCreate copies these extras out, with the avatar and name going
 * into companion fields, then sets up and loads the WebView. The page calls tarotResult through
 * the "AndroidSDK" bridge, which forwards the card data together with those stored expert fields.
 * onDestroy tears down the WebView and the loading animation.
 */
package com.welrirel.qingsu.im.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseWebViewActivity
import kotlinx.android.synthetic.main.activity_astrological_dice.*

/**
 * 占卜塔罗牌的webView
 */
class TarotWebViewByIMActivity:BaseWebViewActivity() {
    // Declared here for the bounty-amount dialog; nothing in this class assigns or reads it.
    lateinit var selectBountyDialog : AlertDialog   //选择打赏金额的弹窗
    lateinit var dialogView : View      //选择打赏金额的布局
    private  var webSettings : WebSettings? = null

    companion object {
        const val URL_KEY = "URL_KEY"
        var EXPERT_AVATAR_KEY  ="EXPERT_AVATAR_KEY"      // expert_avatar 类型：String 占卜师头像
        /**
         * Held in the companion rather than on the instance, so it keeps the value from the most
         * recent onCreate until tarotResult reads it.
         */
        var expert_avatar = ""      //占卜师头像
        var EXPERT_NAME_KEY  =  "EXPERT_NAME_KEY"          // expert_name  占卜师名字
        var expert_name = ""

        const val TAG = "TarotWebViewByIMActivity"
        /**
         * The extras written here must use the same keys that onCreate reads back; url must not be
         * null in practice, because initWebView force-unwraps it.
         */
        fun launch(activity: Activity, url: String , expert_avatar:String ,expert_name:String) {

            val intent = Intent(activity, TarotWebViewByIMActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(EXPERT_NAME_KEY, expert_name)
            activity.startActivity(intent)
        }

    }

    var url: String? = null
    private var rotateAnimator: ObjectAnimator? = null  // 动画


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_astrological_dice)
        url = intent.getStringExtra(URL_KEY)
        // toString turns the nullable extra into a non-null String for the companion field.
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY).toString()
        expert_name = intent.getStringExtra(EXPERT_NAME_KEY).toString()
        print("-----url-----$url")

        init(this,webView)

        initWebView()

    }



    // 初始化WevView
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Clearing translucency and setting the layout-fullscreen and stable flags lets the page
        // draw under a transparent status bar, which is only set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            val option: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        // Both the view colour and its background alpha are cleared so the layout behind the
        // transparent page shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.background.alpha = 0
        // Remote debugging of page content is switched on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webSettings = webView.settings
        webSettings!!.setJavaScriptEnabled(true)
        webSettings!!.setDomStorageEnabled(true)
        webSettings!!.useWideViewPort = true
        webSettings!!.loadWithOverviewMode = true
        // Exposes this activity's @JavascriptInterface methods to page script under the name
        // AndroidSDK, so the page can call AndroidSDK.tarotResult(...).
        webView.addJavascriptInterface(this, "AndroidSDK")
        webView.webChromeClient = object : WebChromeClient() {
           override fun onProgressChanged(view: WebView?, newProgress: Int) {
                 // Progress can reach 100 more than once, for example on reloads; hiding the
                 // layout again does no harm because the animator cancel is null-safe.
                 if (newProgress == 100) {//网页加载完成
                     hideLoadingLayout()

                }
            }
        }

        webView.loadUrl(url!!)

    }


    // 隐藏loading布局
    private fun hideLoadingLayout() {
        val loading: LinearLayout = findViewById(R.id.loadingLayout)
        loading.visibility = GONE
        // rotateAnimator stays null unless showLoadingLayout has run, so the safe call skips
        // cancelling.
        rotateAnimator?.cancel()   // 取消动画
    }

    // 显示动画
    private fun showLoadingLayout() {
        // Spins iv_pai a full turn every 800 ms with no easing, restarting forever until it is
        // cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(iv_pai, "rotation", 0f, 360f)
        rotateAnimator?.apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount  = ValueAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }






    ///占卜结束 回调
    @JavascriptInterface
    fun tarotResult(cardInfoString:String) :String {
        // WebView runs bridge methods on its own background thread, not on the UI thread.
        Logger.d("cardInfoString:$cardInfoString")
        // Uses the expert fields from the companion, which hold the values set by the most recent
        // onCreate.
        TarotResultByIMActivity.launch(this,cardInfoString ,expert_avatar ,expert_name)   //跳转占卜塔罗牌 结果页面
        return cardInfoString
    }


    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            webView.clearHistory()
            webView.destroy();
        }

        rotateAnimator?.cancel()   // 取消动画
    }

}
