/*
 * Hosts the card-shuffle step of a quick test: a WebView loads the host activity's fastTestUrl
 * while a spinning image covers it until the page reports full progress. The page talks back
 * through a JavaScript bridge named "AndroidSDK", which reads the drawn cards, app and package
 * info, and the stored session token and user id. The page can also call createOrder, which sends
 * the cards joined by "#" with item_id and, on success, stores the response on FastTestActivity
 * and swaps in FTResultFragment. On login expiry it clears user data, opens login and sets
 * hadExpired, so onResume retries the order once.
 */
package com.welrirel.qingsu.fragment.FastTestActivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestActivity;
import com.welrirel.qingsu.activity.LoginActivity;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.bean.FTCreateOrderBeanResp;
import com.welrirel.qingsu.bean.FTGetCardsBeanResp;
import com.welrirel.qingsu.bean.PayItemListBean;
import com.welrirel.qingsu.customview.WebViewSoftKeyboard;
import com.welrirel.qingsu.databinding.FragmentFtShuffleBinding;
import com.welrirel.qingsu.utils.DeviceObject;
import com.welrirel.qingsu.utils.DeviceUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.SPUtils;
import com.welrirel.qingsu.utils.ToastUtils;
import com.superera.SupereraAnalysisSDK;

import java.util.HashMap;
import java.util.List;

public class FTShuffleFragment extends Fragment {
    private WebSettings webSettings;
    private FragmentFtShuffleBinding dataBinding;
    private View rootView;
    private ObjectAnimator rotateAnimator;


    /**
     * Set only when createOrder reports an expired login; onResume reads and clears it to resend
     * the order after the user comes back from login.
     */
    private boolean hadExpired = false;
    /**
     * Defaults stay in use when the pay-info lookup below throws before assigning them.
     */
    private double payNum = 990.0;
    private int item_id = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ft_shuffle, container, false);
        rootView = dataBinding.getRoot();
        ((FastTestActivity) getActivity()).isBeginningFragment = false;
        // Starts from an empty bean, so when SplashActivity has no pay list the parse below runs
        // on that bean instead of the cached item.
        PayItemListBean.DataBean.ItemsBean itemsBean=new PayItemListBean.DataBean.ItemsBean();
        try {
            if (SplashActivity.payItemListBean!=null){
                itemsBean= SplashActivity.getPayInfoItem(SplashActivity.payItemListBean,6,0);
            }
            // Gross is parsed and divided by 100, so a gross of "1990" gives 19.9; a
            // NullPointerException before an assignment keeps that field's default.
            payNum=Double.parseDouble(itemsBean.getGross())/100;
            item_id=Integer.parseInt(itemsBean.getId());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Page info and clicks are set before the WebView load starts, and the loading spinner
        // starts last so it runs until onProgressChanged hides it.
        setPageInfo();
        setViewsClick();
        initWebView();
        showLoadingLayout();
        return rootView;
    }

    private void setPageInfo() {
        if (getActivity() != null) {
            FastTestActivity activity = (FastTestActivity) getActivity();
            SupereraAnalysisSDK.logCustomEvent("FlashDrawCardsArrive", new HashMap<String, String>() {{
                put("flash_question_id", activity.pkey);
            }});
            SupereraAnalysisSDK.logCustomEvent("sc-cp-yemiandaoda", null);
            Log.i("Superera_Log", "sc-cp-yemiandaoda");
            dataBinding.tvTitle.setText(activity.question_des);
        }
    }

    private void setViewsClick() {
        dataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous one are ignored, so a double tap cannot go
                // back twice.
                if (!Global.isFastClick(500)) {
                    getActivity().onBackPressed();
                }

            }
        });
    }

    private void initWebView() {
        // Fix-ups come before loading: a transparent background lets the layout behind show
        // through, and remote debugging is enabled only when the app is built debuggable.
        WebViewSoftKeyboard.assistActivity(getActivity());
        dataBinding.webView.setBackgroundColor(Color.TRANSPARENT);
        dataBinding.webView.getBackground().setAlpha(0);

        WebView.setWebContentsDebuggingEnabled(
                (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings = dataBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        dataBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 once the page finishes loading, which is the single point
                // that removes the loading overlay.
                if (newProgress == 100) {
                    Log.i("Tarot-Android", "-----onProgressChanged: -----webview加载成功-----");
                    hideLoadingLayout();
                }
            }
        });

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        dataBinding.webView.getSettings().setJavaScriptEnabled(true);
        dataBinding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Exposes this fragment to page scripts as window.AndroidSDK; only methods annotated with
        // @JavascriptInterface are callable from JavaScript.
        dataBinding.webView.addJavascriptInterface(FTShuffleFragment.this, "AndroidSDK");

        if (getActivity() != null) {
            FastTestActivity activity = (FastTestActivity) getActivity();
            // Clears translucent status and lays content out under a transparent status bar so the
            // web page fills the screen on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            getCardsParamsStr(activity.getCardsBeanResp, ".");
            dataBinding.webView.loadUrl(activity.fastTestUrl);
            Log.i("Tarot-Android", "-----FTShuffleFragment-----initWebView-----loadUrl-----" + activity.fastTestUrl + "-----");
        }
    }

    /**
     * 给 js 提供获取 cardsInfo 的方法
     */
    @JavascriptInterface
    public String getCardsInfo() {
        // Returns an empty string instead of JSON when the fragment is detached, so the page must
        // handle "" as well as an array.
        String getCardsInfo = "";
        if (getActivity() != null) {
            FastTestActivity activity = (FastTestActivity) getActivity();
            Gson gson = new Gson();
            // Serializes the card list held by the host activity as the JSON array the page
            // receives.
            String json = gson.toJson(activity.getCardsBeanResp.getData());
            getCardsInfo = json;
            Log.i("Tarot-Android", "-----FTShuffleFragment-----getCardsInfo: -----" + json + "-----");
        } else {
            Log.i("Tarot-Android", "-----FTShuffleFragment-----getCardsInfo: 为空-----当前 activity 已被 destroyed-----");
        }
        return getCardsInfo;
    }

    /**
     * 给 js 提供获取 app_ver 的方法
     */
    @JavascriptInterface
    public String getAppVersion() {
        return DeviceObject.getInstance().package_ver;
    }

    /**
     * 给 js 提供获取 package_name 的方法
     */
    @JavascriptInterface
    public String getPackageName() {
        return DeviceObject.getInstance().package_name;
    }

    /**
     * 给 js 提供 session_token 的方法
     */
    @JavascriptInterface
    public String getSessionToken() {
        String sessionToken = SPUtils.getString(getContext(), Global.SESSION_TOKEN_KEY, null);
        // The token itself is not logged; the line shows "***" when one exists and "null" when
        // none is stored.
        Log.i("FTShuffleFragment", "session_token" + (sessionToken != null ? "***" : null));
        return sessionToken;
    }

    /**
     * 给 js 提供 user_id 的方法
     */
    @JavascriptInterface
    public String getUserId() {
        String userId = SPUtils.getString(getContext(), Global.USER_ID_KEY, null);
        Log.i("FTShuffleFragment", "user_id" + userId);
        return userId;
    }

    /**
     * 拼接 ?cards= 参数
     *
     * @return ?cards= 后接以 separator 分隔的卡牌字符串
     */
    private String getCardsParamsStr(FTGetCardsBeanResp getCardsBeanResp, String separator) {
        // With cards A and B and separator ".", the loop builds "?cards=A.B." and the trailing
        // delete gives "?cards=A.B".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?cards=");

        List<FTGetCardsBeanResp.DataBean> cardsBeanList = getCardsBeanResp.getData();
        for (int i = 0; i < cardsBeanList.size(); i++) {
            stringBuilder.append(cardsBeanList.get(i).getCard_str() + separator);
        }

        // Removes the last separator; with an empty card list it removes the "=" instead, giving
        // "?cards".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        Log.i("Tarot-Android", "-----getCardsParamsStr: 拼接的卡牌信息字符串-----" + stringBuilder.toString() + "-----");
        return stringBuilder.toString();
    }

    private void showLoadingLayout() {
        // One full turn takes 800 ms at constant speed and repeats without end, so it must be
        // cancelled in hideLoadingLayout or onDestroyView.
        rotateAnimator = ObjectAnimator.ofFloat(dataBinding.ivPai, "rotation", 0f, 360.0f);
        rotateAnimator.setDuration(800);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);  //动画重复次数
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.start();
    }

    private void hideLoadingLayout() {
        // Null check covers a load finishing after onDestroyView has already cancelled and cleared
        // the animator.
        if (rotateAnimator != null) rotateAnimator.cancel();
        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public void createOrder() {
        if (getActivity() != null) {
            FastTestActivity activity = (FastTestActivity) getActivity();
            // substring(7) drops the 7-character "?cards=" prefix, so cards A and B are sent as
            // "A#B".
            HttpUtils.createFTOrder(DeviceUtils.getAndroidId(getActivity()), activity.flash_question_id, activity.question_des,
                    getCardsParamsStr(activity.getCardsBeanResp, "#").substring(7), "CONCURRENTAPP", item_id, new HttpUtils.HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // HTTP callbacks may arrive after the fragment has detached, so each
                            // one checks for an activity and then posts its UI work to the main
                            // thread.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stores the order response on the host activity before
                                        // switching to the result fragment.
                                        activity.createOrderBeanResp = (FTCreateOrderBeanResp) data;
                                        activity.replaceFragment(new FTResultFragment());
                                    }
                                });

                            }
                        }

                        @Override
                        public void onLoginExpired() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Setting the flag before launching login makes onResume
                                        // resend the same order once the user returns.
                                        hadExpired = true;
                                        Global.clearUserData(getActivity());
                                        ToastUtils.showInCenter(getActivity(), "登录失效，请退出重新登录！");
                                        LoginActivity.launch(getActivity(), false, false,true);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the activity can detach between
                                        // posting the Runnable and running it.
                                        if (getActivity() != null) {
                                            ((FastTestActivity) getActivity()).createOrderBeanResp = null;
                                        }
                                        ToastUtils.showInCenter(getActivity(), "网络异常，请退出重试！");
                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Tarot-Android", "-----onResume: -----hadExpired-----" + hadExpired + "-----");
        // Resets the flag before retrying, so only a new expiry during the retry can trigger
        // another resend.
        if (hadExpired) {
            hadExpired = false;
            createOrder();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the infinite rotation and drops the reference so it does not keep running
        // against a destroyed view.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
