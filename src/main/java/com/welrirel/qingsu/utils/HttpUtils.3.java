/*
 * Starts WeChat payments through the WeChat open SDK and posts JSON requests to backend endpoints
 * with OkHttp, reporting results through the HttpCallback interface. Each payment overload copies
 * order fields into a PayReq, records the app id in the static Constants.APP_ID and sends the
 * request; two of them first store a result callback in a static field of WXPayEntryActivity. Each
 * network method builds a JSON body, adds package and app headers from DeviceObject (and, for most
 * calls, the user id and session token from Global), enqueues the call and maps the response state
 * code to onSuccess, onLoginExpired or onFail. Enqueued calls return at once, and the callbacks
 * arrive later on an OkHttp worker thread.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.bean.BaseBean;
import com.welrirel.qingsu.bean.FTBannerBeanResp;
import com.welrirel.qingsu.bean.FTGetCardsBeanResp;
import com.welrirel.qingsu.bean.FTQuesListBeanResp;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.bean.PayInfoBeanResp;
import com.welrirel.qingsu.bean.VersionUpdateBean;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat payment request helpers and network calls that post to the backend
 * API and hand the parsed result to a callback.
 */
public class HttpUtils {

    /**
     * Sends a WeChat payment from loose order fields and installs wxPayEntryCallBack first, so the
     * callback is already in place when sendReq hands control to WeChat.
     */
    public static void getPayReq(Context mContext, String packageValue, String timeStamp, String prepayId, String sign, String appId, String noceStr, String partnerId, WXPayEntryActivity.WXPayEntryCallBack wxPayEntryCallBack) {
        Log.i("Constants", "--------------getPayReq-------调起微信支付------------");
        // Constants.APP_ID is shared static state, so every payment call overwrites it with the
        // app id of the latest order.
        Constants.APP_ID = appId;
        // A single static slot: a second payment call replaces the callback of the first, and the
        // callback stays referenced after the payment completes.
        WXPayEntryActivity.wxPayEntryCallBack = wxPayEntryCallBack;

        Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
        // The API object is created for this appId and registered with the same id before sendReq,
        // so all three values must match the app id the server used when it signed the order.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        if (!isWXAppInstalledAndSupported(mContext)) {
            AbScreenUtils.showToast(mContext, "手机未安装微信，请安装微信后重试~");
        }
        msgApi.registerApp(appId);
        // The fields are copied one to one into PayReq; noceStr goes into nonceStr. sign must be
        // the server signature over exactly these values, so none of them may be altered here.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = noceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Same flow as the overload above but without a callback argument, so
     * WXPayEntryActivity.wxPayEntryCallBack keeps whatever an earlier call stored, or stays unset.
     */
    public static void getPayReq(Context mContext, String packageValue, String timeStamp, String prepayId, String sign, String appId, String noceStr, String partnerId) {
        Log.i("Constants", "--------------getPayReq-------调起微信支付------------");
        Constants.APP_ID = appId;
        Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        if (!isWXAppInstalledAndSupported(mContext)) {
            AbScreenUtils.showToast(mContext, "手机未安装微信，请安装微信后重试~");
        }
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = noceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Takes all payment fields from a history-order PayParamsBean; payParams must be non-null
     * because getAppid() is read before anything else, and getPackageX() supplies packageValue.
     */
    public static void getPayReq(Context mContext, PayHistoryOrderBean.DataBean.PayParamsBean payParams, WXPayEntryActivity.WXPayEntryCallBack wxPayEntryCallBack) {
        Log.i("Constants", "--------------getPayReq-------调起微信支付------------");
        WXPayEntryActivity.wxPayEntryCallBack = wxPayEntryCallBack;
        Constants.APP_ID = payParams.getAppid();
        Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
        String appId = payParams.getAppid();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        if (!isWXAppInstalledAndSupported(mContext)) {
            AbScreenUtils.showToast(mContext, "手机未安装微信，请安装微信后重试~");
        }
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = payParams.getAppid();
        request.partnerId = payParams.getPartnerid();
        request.prepayId = payParams.getPrepayid();
        request.packageValue = payParams.getPackageX();
        request.nonceStr = payParams.getNoncestr();
        request.timeStamp = payParams.getTimestamp();
        request.sign = payParams.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Builds a PayParamsBean from fixed values, serializes it to JSON, saves that JSON in SPUtils
     * under a fixed key and sets Constants.APP_ID from the bean; no request is sent to WeChat
     * here.
     */
    public static void setPay(Activity activity){
        String orderString = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22out_trade_no%22%3A%226026767821988240896%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22%E5%A1%94%E7%BD%97APP-5%E8%AF%AD%E9%9F%B3%22%2C%22total_amount%22%3A%220.03%22%7D&charset=utf-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fbackend.example%2FaliPayNotify&sign=ROyTvplsOo8Lx%2BznIUEgjDgS7ehCFst0YATy9CYz7Kg2TlR7jgqbvZdxjQ7FixDEv6sOUQewnwfsVo4vMNj%2F8ZySt0nFO7yGr8b8y3PdNFy6xbg%2BxJ0Mll%2Fum3pJtIdgfVWc%2B9mZr1%2BG%2BjcSfyzBiCnEBMR0s4KrdCFdl2WH5%2FzMY20l9u3VDZ4vcm52U%2FCauZnWS7MqoC%2BTaMSdUCLdKDY5%2FL9cS5rgYMLtIq9YlIG9KoY4jUiBfHNToxVLdA1SlWnWc442Ydh5IfvHhq5ARjuilZn8%2FCgmcPDNo2ow7MdD2P3HqJixmkl%2Fep3WaVOrqtor2MxuyKmiSsj4g0A%2BDg%3D%3D&sign_type=RSA2&timestamp=2020-07-23+14%3A42%3A01&version=1.0";
        PayInfoBeanResp.DataBean.PayParamsBean payParamsBean = new PayInfoBeanResp.DataBean.PayParamsBean("YOUR_WECHAT_APP_ID",
                "1592837361", "wx23144201449672bc36ac0e631691918900", "Sign=WXPay", "11gW3XJIgblWocck", "1595486521",
                "459147E340B153ED03261DC2AEA5E4A6", orderString);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(payParamsBean);
        Logger.i("1------------value："+ "-------------"+value);
       // The round trip through fromJson is only logged, and the stored value is the JSON string
       // from the line above.
       PayInfoBeanResp.DataBean.PayParamsBean bean = new Gson().fromJson(value,PayInfoBeanResp.DataBean.PayParamsBean.class);
        Logger.i("---------bean："+ "---------------"+bean.toString());

        // The value is stored as JSON text, so a reader must parse it back with Gson into
        // PayInfoBeanResp.DataBean.PayParamsBean.
        SPUtils.putString(activity, "6026767821988240896",value);
        Constants.APP_ID = payParamsBean.getAppid();
        Logger.i("payParamsBean："+payParamsBean);
    }

    /**
     * Result sink for the network methods below; onSuccess receives the parsed response bean,
     * whose concrete type depends on the method, so callers must cast it. Every method calls one
     * of the three methods exactly once per request, and each call happens on an OkHttp worker
     * thread, not the UI thread.
     */
    public interface HttpCallback {
        void onSuccess(Object data);

        void onFail();

        void onLoginExpired();
    }

    /**
     * 获取历史订单
     */
    public static void payHistoryOrder(String  order_id, HttpCallback... httpCallback) {
        // Posts order_id with a fixed payment_method to /api/app/payHistoryOrder and delivers a
        // PayHistoryOrderBean. Only httpCallback[0] is used, so callers must pass at least one
        // callback.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // keys were added; with Android's org.json a null order_id removes the key instead of
            // writing null.
            jsonObject.put("order_id", order_id);
            jsonObject.put("payment_method", "CONCURRENTAPP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        // OkHttp rejects null header values, so Global.USER_ID, Global.SESSION_TOKEN and the
        // DeviceObject fields must be set before this call, or building the request throws on the
        // caller's thread before any callback runs.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/payHistoryOrder")
                .build();
        // enqueue returns immediately; onFailure covers transport errors such as no network or
        // timeout, while any HTTP response, including error statuses, reaches onResponse.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // body().string() reads and consumes the body; a non-JSON or empty body makes
                    // Gson throw, or yields a bean with a null state, and either case ends in the
                    // catch below and onFail.
                    PayHistoryOrderBean payHistoryOrderBean = new Gson().fromJson(response.body().string(), PayHistoryOrderBean.class);
                    if (payHistoryOrderBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                        httpCallback[0].onSuccess(payHistoryOrderBean);
                    } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----createOrder-----onResponse: -----请求失败-----登录信息过期-----");
                        httpCallback[0].onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取app更新信息
     */
    public static void getVersionUpdateInfo(HttpCallback... httpCallback) {
        // Posts Global.GET_APP_FROM as pkey to Global.UPDATE_URL rather than a BASE_URL path, and
        // delivers a VersionUpdateBean. Only httpCallback[0] is used.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pkey", Global.GET_APP_FROM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.UPDATE_URL)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any non-zero state code, including 1302, gives onFail here; this method has
                    // no login-expired branch.
                    if (response != null) {
                        VersionUpdateBean res = new Gson().fromJson(response.body().string(), VersionUpdateBean.class);
                        if (res.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(res);
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 校验 token
     */
    public static void verifyToken(Activity activity, HttpCallback... httpCallback) {
        // Posts the user id, sent both in the body and as a header, to /api/app/getCards; the
        // token counts as valid when that response has state code 0. Only httpCallback[0] is used.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Global.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getCards")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----verifyToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only the common state part is parsed into BaseBean, and that BaseBean is
                    // what onSuccess receives, so callers get no card data from this call.
                    BaseBean baseBean = new Gson().fromJson(response.body().string(), BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求成功-----");
                        httpCallback[0].onSuccess(baseBean);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求成功-----登录过期-----");
                        httpCallback[0].onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取FT界面的广告运营位
     */
    public static void getFTBannerData(HttpCallback httpCallback) {
        // Requests banner data from /api/app/getOperateSite with an empty JSON object as body and
        // only the DeviceObject headers, so it works without a logged-in user.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("{}", JSON);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/getOperateSite")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getFTBannerData-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    FTBannerBeanResp res = new Gson().fromJson(response.body().string(), FTBannerBeanResp.class);
                    // Any non-zero code, including 1302, gives onFail, since this endpoint sends
                    // no session token.
                    if (res.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getFTBannerData-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(res);
                    } else {
                        Log.i("Tarot-Android", "-----getFTBannerData-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTBannerData-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 获取快抽(FT)的问题列表
     */
    public static void getFTQuestionListData(HttpCallback httpCallback) {
        // Fetches the question list from /api/app/getFlashQuestionList with an empty JSON body and
        // no user headers, and delivers an FTQuesListBeanResp, or onFail on any error or non-zero
        // code.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("{}", JSON);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/getFlashQuestionList")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getFTQuestionListData-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    FTQuesListBeanResp res = new Gson().fromJson(response.body().string(), FTQuesListBeanResp.class);
                    if (res.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getFTQuestionListData-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(res);
                    } else {
                        Log.i("Tarot-Android", "-----getFTQuestionListData-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTQuestionListData-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 获取快抽(FT)的卡牌信息
     */
    public static void getFTCards(String flash_question_id, HttpCallback httpCallback) {
        // Posts flash_question_id with the session headers to /api/app/getFlashCards, and delivers
        // an FTGetCardsBeanResp on code 0 or onLoginExpired when the session has expired.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flash_question_id", flash_question_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getFlashCards")
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getFTCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read into a string once because it can be consumed only once,
                    // and both Gson parses below reuse the same text.
                    String json = response.body().string();
                    // The state is read through BaseBean first, so error responses are never
                    // parsed into the full card response type.
                    BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        // Only reached with code 0, so onSuccess always receives a fully parsed
                        // FTGetCardsBeanResp and never a bare BaseBean.
                        FTGetCardsBeanResp res = new Gson().fromJson(json, FTGetCardsBeanResp.class);
                        Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(res);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }
}
