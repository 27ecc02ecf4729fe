/*
 * Displays a web page whose URL comes from the launching intent, with a spinning image covering it
 * until the page finishes loading. onCreate binds the layout, starts the rotation and reads the
 * url extra. It then passes the WebView to the base class's init before configuring the WebView
 * and loading the page. The loading layout is hidden once the chrome client reports 100 percent
 * progress, and onDestroy tears down both the WebView and the animator.
 */
package com.welrirel.qingsu.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.databinding.DataBindingUtil

import com.welrirel.qingsu.R
import com.welrirel.qingsu.base.BaseWebViewActivity
import com.welrirel.qingsu.databinding.ActivityTarotH5ReportBinding

class TarotH5ReportActivity : BaseWebViewActivity() {
    lateinit var dataBinding: ActivityTarotH5ReportBinding

    var webSettings: WebSettings? = null
    var url: String? = null
    var rotateAnimator: ObjectAnimator? = null

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, TarotH5ReportActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before showLoadingLayout, which reads ivPai from it.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_tarot_h5_report)
        showLoadingLayout()
        url = intent.getStringExtra("url")
        Log.i("Tarot-Android", "-----onCreate: -----传过来的url-----${url}-----")
        init(this, dataBinding.webView)
        initWebView()
    }

    private fun initWebView() {
        dataBinding.webView.setBackgroundColor(Color.TRANSPARENT)
        dataBinding.webView.background.alpha = 0
        webSettings = dataBinding.webView.settings
        webSettings!!.javaScriptEnabled = true//允许运行javascript场数
        webSettings!!.useWideViewPort = true//将图片调整到适合webview的大小
        webSettings!!.loadWithOverviewMode = true//缩放至屏幕的大小
        webSettings!!.domStorageEnabled = true
        // Exposes this activity to page JavaScript as the AndroidSDK object, and only its methods
        // marked @JavascriptInterface can be called.
        dataBinding.webView.addJavascriptInterface(this, "AndroidSDK")
        dataBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress is reported many times, and only the value 100 hides the overlay and
                // stops the spinner.
                if (newProgress == 100) {
                    hideLoadingLayout() // 隐藏加载进度条

                }
            }
        }
        // A missing url extra becomes the string "null" here.
        dataBinding.webView.loadUrl(url.toString())
    }

    private fun hideLoadingLayout() {
        dataBinding.loadingLayout.visibility = View.GONE
        rotateAnimator?.cancel()
    }

    private fun showLoadingLayout() {
        // Turns once every 800 ms at constant speed and restarts from 0 until it is cancelled in
        // hideLoadingLayout or onDestroy.
        rotateAnimator = ObjectAnimator.ofFloat(dataBinding.ivPai, "rotation", 0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dataBinding.webView != null) {
            dataBinding.webView.clearHistory()
            dataBinding.webView.destroy()
        }
        rotateAnimator?.cancel()
    }
}
