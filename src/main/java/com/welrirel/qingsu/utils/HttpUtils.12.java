/*
 * Turns a set of backend POST endpoints into static methods that report back through a callback.
 * Each method builds a JSON body, adds the same five identity headers taken from Global and
 * DeviceObject, and posts to Global.BASE_URL plus a fixed path. It then enqueues the call instead
 * of blocking the caller. When the reply comes back, Gson parses it into a bean, and the bean's
 * state code decides which method runs on the first HttpCallback: onSuccess, onLoginExpired or
 * onFail. Nothing is stored between calls, so callers get their result only through that callback.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.vip.bean.CouponPayBean;
import com.welrirel.qingsu.vip.bean.GetMyAskCouponsBean;
import com.welrirel.qingsu.vip.bean.GetUserVIPStateBean;
import com.welrirel.qingsu.vip.bean.GetVoicechatSurplusTimeBean;
import com.welrirel.qingsu.vip.bean.UpdateSessionTokenBean;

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
 * Holds no fields. Each method repeats the build, enqueue and dispatch steps on its own, so any
 * change to the headers or to the expired-session rule must be made in every method.
 */
public class HttpUtils {
    /**
     * Receives the result of one request. These methods run on OkHttp's background dispatcher
     * thread, not on the Android main thread, so any view work must be posted back to the main
     * thread.
     */
    public interface HttpCallback {
        /**
         * The object passed here depends on the method. updateSessionToken, getUserVIPState, both
         * order creators and couponPay pass the whole parsed bean. getVoiceChatSurplusTime and
         * getMyAskCoupons pass only its getData() result, so the caller must cast to the matching
         * type.
         */
        void onSuccess(Object obj);

        /**
         * Called when the transport fails, when the state code is neither a success code nor an
         * expired-session code, when the body check fails, or when anything in parsing or dispatch
         * throws.
         */
        void onFail();

        /**
         * Called when the state code is 1302 or 8, or when the state message is exactly "session
         * expired". The tests run in the order 1302, message, 8.
         */
        void onLoginExpired();
    }


    /**
     * Posts an empty JSON object {} with the current session headers to the updateSessionToken
     * path and hands the whole UpdateSessionTokenBean to onSuccess. Only httpCallback[0] is used,
     * so callers must pass at least one callback. With none, indexing the empty array throws once
     * the reply or failure arrives, and that happens on the network thread.
     */
    public static void updateSessionToken(HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // Because the media type names the utf-8 charset, RequestBody.create encodes the JSON
        // string as UTF-8. This keeps non-ASCII text intact in the bodies that carry user strings.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // The header values are read from Global and DeviceObject when this builder runs. A token
        // stored after this point only affects requests built later.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/updateSessionToken")
                .build();
        // newCall does not send anything yet. The request goes out when it is enqueued on the next
        // line.
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once. Exactly one of the two Callback methods below runs later on a
        // worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached only when no HTTP reply was obtained, for example on a connection error,
                // a timeout or a cancelled call. Replies with error statuses such as 500 still
                // arrive in onResponse.
                Log.i("Tarot-Android", "-----updateSessionToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The HTTP status code is never checked. A 4xx or 5xx reply that carries a
                    // JSON body is parsed and judged only by the state code inside it.
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response. Malformed JSON, or a reply with no state object,
                        // throws in these lines and ends in the catch below.
                        UpdateSessionTokenBean updateSessionTokenBean = mGson.fromJson(response.body().string(), UpdateSessionTokenBean.class);
                        // For this endpoint, state code 0 is the only code that counts as success.
                        if (updateSessionTokenBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(updateSessionTokenBean);
                        } else if (updateSessionTokenBean.getState().getCode() == 1302 || updateSessionTokenBean.getState().getMsg().equals("session expired") || 8 == updateSessionTokenBean.getState().getCode()) {
                            // This branch is entered when the code is 1302, the message equals
                            // "session expired", or the code is 8. If the code is neither 0 nor
                            // 1302 and the message is null, the equals call throws, and the
                            // request ends in onFail through the catch rather than here.
                            Log.i("Tarot-Android", "-----updateSessionToken: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求失败-----返回的state不为0-----");
                            // Any other state code ends here. For example, a code of 500 inside
                            // the state object is neither success nor expiry.
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown by the caller's own onSuccess or
                    // onLoginExpired. In that case the caller can see onFail right after one of
                    // those methods for the same request.
                    Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取用户VIP信息接口
     */
    public static void getUserVIPState(HttpCallback... httpCallback) {
        // Sends the same empty {} body and the same five headers as updateSessionToken, only to a
        // different path. The success and expiry rules are the same.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserVIPState")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVIPState-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        GetUserVIPStateBean getUserVIPStateBean = mGson.fromJson(response.body().string(), GetUserVIPStateBean.class);
                        if (getUserVIPStateBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求成功-----");
                            // The whole GetUserVIPStateBean is passed, so the caller reads the VIP
                            // fields from the bean itself.
                            httpCallback[0].onSuccess(getUserVIPStateBean);
                        } else if (getUserVIPStateBean.getState().getCode() == 1302 || getUserVIPStateBean.getState().getMsg().equals("session expired") || 8 == getUserVIPStateBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getUserVIPState: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取语音问答剩余时间接口
     */
    public static void getVoiceChatSurplusTime(HttpCallback... httpCallback) {
        // Posts {} to the getFreeConnectTime path. The method name and this path differ, so search
        // for either when tracing server logs.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getFreeConnectTime")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        GetVoicechatSurplusTimeBean getVoicechatSurplusTimeBean = mGson.fromJson(response.body().string(), GetVoicechatSurplusTimeBean.class);
                        if (getVoicechatSurplusTimeBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求成功-----");
                            // Only the data part is passed on. If the reply has no data field,
                            // Gson leaves it null, and onSuccess receives null rather than the
                            // bean.
                            httpCallback[0].onSuccess(getVoicechatSurplusTimeBean.getData());
                        } else if (getVoicechatSurplusTimeBean.getState().getCode() == 1302 || getVoicechatSurplusTimeBean.getState().getMsg().equals("session expired") || 8 == getVoicechatSurplusTimeBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getVoiceChatSurplusTime: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取用户提问券资源接口
     */
    public static void getMyAskCoupons(int resource_type, int resource_status, HttpCallback... httpCallback) {
        // Sends the two filters as JSON integers. For example, resource_type 1 and resource_status
        // 0 produce the body {"resource_type":1,"resource_status":0}.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with an int throws only for a null name, and these names are literals, so
        // in practice the catch only logs. If it were ever reached, the body would still be sent
        // with the fields already added.
        try {
            jsonObject.put("resource_type", resource_type);
            jsonObject.put("resource_status", resource_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserResource")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getMyAskCoupons-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        GetMyAskCouponsBean getMyAskCouponsBean = mGson.fromJson(response.body().string(), GetMyAskCouponsBean.class);
                        if (getMyAskCouponsBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求成功-----");
                            // As in getVoiceChatSurplusTime, only getData() reaches the caller,
                            // and it can be null when the reply omits data.
                            httpCallback[0].onSuccess(getMyAskCouponsBean.getData());
                        } else if (getMyAskCouponsBean.getState().getCode() == 1302 || getMyAskCouponsBean.getState().getMsg().equals("session expired") || 8 == getMyAskCouponsBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getMyAskCoupons: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 创建vip订单接口
     */
    public static void vipCreateOrder(Activity activity, int item_id, String card_str, String question_des, int upgrade_month, boolean isLv2, HttpCallback... httpCallback) {
        // Creates a paid order on the createOrder path. payment_method is fixed to CONCURRENTAPP
        // and order_platform to app-android, and the activity is used only to read the device's
        // Android id before the request is sent.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            // On Android, JSONObject.put with a null value removes the key. So a null card_str or
            // question_des is left out of the body instead of being sent as null.
            jsonObject.put("card_str", card_str);
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            JSONObject jsonObjectTemp = new JSONObject();
            // params is always sent. With isLv2 true and upgrade_month 3 it becomes
            // {"upgrade_month":3}; with isLv2 false it is {} and upgrade_month is ignored.
            if (isLv2)
                jsonObjectTemp.put("upgrade_month", upgrade_month);
            jsonObject.put("params", jsonObjectTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // Here session_token is added before user_id, but the same five headers are sent as in the
        // query methods.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/createOrder")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // This branch tests the Response object rather than its body. If the body is
                    // null, body().string() throws and the request still ends in onFail through
                    // the catch.
                    if (response != null) {
                        Gson mGson = new Gson();
                        PayHistoryOrderBean payHistoryOrderBean = mGson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        // Codes 0, 1913 and 1914 all count as success and deliver the full bean.
                        // The caller must read getState().getCode() itself to tell the three
                        // apart.
                        if (payHistoryOrderBean.getState().getCode() == 0 || payHistoryOrderBean.getState().getCode() == 1913 || payHistoryOrderBean.getState().getCode() == 1914) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // The log tags in the three payment methods carry no method name, so
                            // the only way to tell which request a line belongs to is by its
                            // timing.
                            httpCallback[0].onSuccess(payHistoryOrderBean);
                        } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired") || 8 == payHistoryOrderBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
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
     * 创建券支付订单接口
     */
    public static void couponCreateOrder(Activity activity, int item_id, String card_str, String question_des, HttpCallback... httpCallback) {
        // Posts to the same createOrder path as vipCreateOrder, but with payment_method COUPON and
        // a params object that is always empty. Only code 0 counts as success here, so a reply
        // with 1913 or 1914 goes to onFail instead of onSuccess.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            jsonObject.put("card_str", card_str);
            jsonObject.put("payment_method", "COUPON");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            // A null question_des is dropped from the body, because put with a null value removes
            // the key.
            jsonObject.put("question_des", question_des);
            JSONObject jsonObjectTemp = new JSONObject();
            jsonObject.put("params", jsonObjectTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/createOrder")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        Gson mGson = new Gson();
                        PayHistoryOrderBean payHistoryOrderBean = mGson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        // This is stricter than vipCreateOrder: the same createOrder reply codes
                        // can lead to different callbacks depending on which method sent the
                        // request.
                        if (payHistoryOrderBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payHistoryOrderBean);
                        } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired") || 8 == payHistoryOrderBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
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
     * 券支付接口
     */
    public static void couponPay(String order_id, HttpCallback... httpCallback) {
        // Sends only payment_method COUPON and the given order_id to the couponPay path. A null
        // order_id is dropped from the body, because put with a null value removes the key.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payment_method", "COUPON");
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/couponPay")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        Gson mGson = new Gson();
                        CouponPayBean couponPayBean = mGson.fromJson(response.body().string(), CouponPayBean.class);
                        // Code 1077 is treated as success along with 0. The whole CouponPayBean is
                        // passed so the caller can check which of the two codes came back.
                        if (couponPayBean.getState().getCode() == 0 || couponPayBean.getState().getCode() == 1077) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(couponPayBean);
                        } else if (couponPayBean.getState().getCode() == 1302 || couponPayBean.getState().getMsg().equals("session expired") || 8 == couponPayBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            // An expired session is still reported through onLoginExpired here, so
                            // callers that pay with a coupon need to handle re-login the same way
                            // as the query methods.
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // As in the other methods, this catch also covers exceptions thrown from the
                    // caller's onSuccess or onLoginExpired, which can then be followed by onFail.
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }
}
