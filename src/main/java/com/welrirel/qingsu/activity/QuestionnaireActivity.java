/*
 * Opens the address passed as the "url" extra in a WebView with JavaScript, DOM storage and
 * wide-viewport layout turned on. The WebViewClient loads addresses containing a payment prefix
 * itself. When a customer-service chat page finishes loading, it runs a script that hides every
 * element of class "icon-add". The back key walks back through the WebView's history before it
 * leaves the screen, and onDestroy clears and destroys the WebView. start builds the Intent that
 * carries the address.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.ActivityQuestionnaireBinding;

public class QuestionnaireActivity extends AppCompatActivity {


    private ActivityQuestionnaireBinding dataBinding;
    private String url;
    private WebSettings webSettings;
    private static final String TAG = "QuestionnaireActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_questionnaire);

        url = getIntent().getStringExtra("url");
        Log.i("Tarot-Android", "-----onCreate: -----传过来的url-----"+url+"-----");
        webSettings = dataBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together these two settings lay pages out on a wide viewport and zoom out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        dataBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The match uses contains, so the prefix may appear anywhere in the address.
                // Matching addresses are loaded with loadUrl and reported as handled; all others
                // get the default handling.
                if (request.getUrl().toString().contains("https://wx.tenpay.com/")) {
                    dataBinding.webView.loadUrl(request.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "----------onPageStarted: -----网页加载完成----------");
                // Hide the attachment buttons on the customer service chat page
                if (url.contains("yzf.qq.com/xv/web/static/chat/index.html")) {
                    dataBinding.webView.evaluateJavascript("var elements = document" +
                            ".getElementsByClassName(\"icon-add\"); Array.prototype.forEach.call" +
                            "(elements, function (element) { element.style.display = 'none'; " +
                            "element.style.visibility = 'hidden'; });", null);
                }

            }
        });

        dataBinding.webView.loadUrl(url);
        //调试模式 仅在可调试构建中开启
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public static void start(Context context, String fullUrl) {
        Intent intent = new Intent(context, QuestionnaireActivity.class);
        intent.putExtra("url", fullUrl);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the WebView has history; otherwise it goes to the default
        // handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && dataBinding.webView.canGoBack()) {
            dataBinding.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataBinding.webView != null) {
            // History is cleared before destroy releases the WebView's resources.
            dataBinding.webView.clearHistory();
            dataBinding.webView.destroy();
        }
    }
}
