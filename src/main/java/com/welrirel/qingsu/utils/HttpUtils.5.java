/*
 * Wraps the app's backend calls as static methods that each build a JSON POST with OkHttp, send it
 * asynchronously and report the outcome through HttpCallback. Each request method gets a client
 * from getOkHttpClient, adds device headers from DeviceObject (plus the session token and user id
 * held in Global for endpoints that need a login), enqueues the call, and parses the response body
 * with Gson into a bean whose state code picks the outcome. Code 0 leads to onSuccess; code 1302
 * or 8, or the message "session expired", leads to onLoginExpired where that branch exists; every
 * other result, including network errors and parse exceptions, leads to onFail.
 * isWXAppInstalledAndSupported is a separate check made through the IWXAPI factory.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.bean.RatingBean;
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp;
import com.welrirel.qingsu.bean.WalletBalanceBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Receives the result of one request on OkHttp's worker thread, so implementations that touch
     * views must post to the main thread themselves. Each path through the response handlers calls
     * one method here, but an exception thrown by onSuccess or onLoginExpired inside the try block
     * is caught and then followed by onFail as well.
     */
    public interface HttpCallback {
        void onFail();

        /**
         * The type of object depends on the caller: the bean's getData() for queryNewWalletBalance
         * and getDiceCards, and the whole response bean for every other request method.
         */
        void onSuccess(Object object);

        void onLoginExpired();
    }

    /**
     * Only httpCallback[0] is ever used, so callers must pass at least one callback, or the first
     * result callback throws ArrayIndexOutOfBoundsException on the worker thread.
     */
    public static void queryNewWalletBalance(HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        // The body is an empty string because the server identifies the wallet from the
        // session_token and user_id headers alone.
        RequestBody requestBody = RequestBody.create("", type);
        // Global and DeviceObject values are read when the request is built, so a login that
        // updates Global must finish before this method is called.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/queryWalletBalance")
                .build();
        // enqueue returns at once; the request runs on OkHttp's dispatcher and one of the two
        // methods below is called later on a background thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors and for any of the 5-second timeouts set in
                // getOkHttpClient, after OkHttp's own connection retry has given up.
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        Gson gson = new Gson();
                        // string() reads and closes the whole body, so the body can be consumed
                        // only this once; anything else that needs it must reuse the parsed bean.
                        WalletBalanceBean walletBalanceBean = gson.fromJson(response.body().string(), WalletBalanceBean.class);
                        if (walletBalanceBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // Only the data part is handed on, so callers of this method never see
                            // the state code.
                            httpCallback[0].onSuccess(walletBalanceBean.getData());
                        } else if (walletBalanceBean.getState().getCode() == 1302 || walletBalanceBean.getState().getMsg().equals("session expired") || 8 == walletBalanceBean.getState().getCode()) {
                            // Reached when the code is 1302 or 8, or when the message is exactly
                            // "session expired" whatever the code.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // Catches malformed JSON, a missing state object or a missing body, so a bad
                    // response always ends in onFail and not in a crash on the worker thread.
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * Creates a recharge order for a wallet item and hands the full PayHistoryOrderBean to the
     * first callback; as in queryNewWalletBalance, at least one callback must be passed.
     */
    public static void walletRecharge(Activity activity, String item_id, String payment_method, long item_val, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // The device's Android ID is sent under the key puid, whereas the createOrder methods send
        // it under android_id.
        String android_id = DeviceUtils.getAndroidId(activity);
        // A null item_id falls back to "3", which parseInt below turns into the number 3 in the
        // JSON body.
        if (item_id == null) {
            item_id = "3";
        }
        try {
            // card_str and question_des are sent as empty strings; createOrder bodies fill these
            // same keys from their parameters.
            jsonObject.put("card_str", "");
            jsonObject.put("question_des", "");
            jsonObject.put("payment_method", payment_method);
            jsonObject.put("puid", android_id);
            // item_id must be a decimal integer string: "12" becomes 12, but a value such as "a1"
            // throws NumberFormatException, which this catch does not handle, so it escapes
            // walletRecharge before any request is sent.
            jsonObject.put("item_id", Integer.parseInt(item_id));
            jsonObject.put("order_platform", Global.platform[2]);
            jsonObject.put("item_val", item_val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/walletRecharge")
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
                    if (response != null) {
                        Gson gson = new Gson();
                        PayHistoryOrderBean payRechargeInfoBean = gson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payRechargeInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // The whole bean is passed, not just its data, so the caller gets both
                            // the state and the order fields.
                            httpCallback[0].onSuccess(payRechargeInfoBean);
                        } else if (payRechargeInfoBean.getState().getCode() == 1302 || payRechargeInfoBean.getState().getMsg().equals("session expired") || 8 == payRechargeInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Fetches the order list from the separate BASE_URL_TAROT_H5 server, which identifies the user
     * by phone number instead of session headers; unlike the varargs methods, it takes a single
     * callback.
     */
    public static void getTarotH5Reports(Context context, HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // If no number has been saved, the default "" is used and the request is still sent with
        // an empty phone_num.
        String phoneNum = SPUtils.getString(context, Global.PHONE_NUM_KEY, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_num", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        // No session_token or user_id headers are added here, so this call does not depend on the
        // current login.
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL_TAROT_H5 + "/v1/api/queryOrderList")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Gson gson = new Gson();
                    // Unlike the other handlers there is no null check on response; a missing body
                    // throws here and is turned into onFail by the catch.
                    TarotH5IndentBeanResp tarotH5IndentBeanResp = gson.fromJson(response.body().string(), TarotH5IndentBeanResp.class);
                    // This method has no login-expired branch: codes 1302 and 8 and the "session
                    // expired" message all end in onFail.
                    if (tarotH5IndentBeanResp.getState().getCode() == 0) { //访问成功
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(tarotH5IndentBeanResp);
                    } else { //访问失败
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Sends a score for the item given by voice_id; both values go into the body as JSON numbers,
     * and the session headers tie the rating to the logged-in user.
     */
    public static void submitRating(int score, int voice_id, HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("score", score);
            jsonObject.put("voice_id", voice_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/submitRating")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Gson gson = new Gson();
                    // The whole RatingBean is passed to onSuccess, so the caller reads any
                    // returned fields from the bean itself.
                    RatingBean ratingBean = gson.fromJson(response.body().string(), RatingBean.class);
                    if (ratingBean.getState().getCode() == 0) { //访问成功
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(ratingBean);
                    } else if (ratingBean.getState().getCode() == 1302 || ratingBean.getState().getMsg().equals("session expired") || 8 == ratingBean.getState().getCode()) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                        httpCallback.onLoginExpired();
                    } else { //访问失败
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Fetches the dice card data with an empty body and no session headers, so it can be called
     * before login; only httpCallback[0] is used.
     */
    public static void getDiceCards(HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("", type);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getDiceCards")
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
                    if (response != null) {
                        Gson gson = new Gson();
                        AstrologicalDiceInfoBean astrologicalDiceInfoBean = gson.fromJson(response.body().string(), AstrologicalDiceInfoBean.class);
                        if (astrologicalDiceInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // Like queryNewWalletBalance, only the data part reaches onSuccess.
                            httpCallback[0].onSuccess(astrologicalDiceInfoBean.getData());
                        } else if (astrologicalDiceInfoBean.getState().getCode() == 1302 || astrologicalDiceInfoBean.getState().getMsg().equals("session expired") || 8 == astrologicalDiceInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Creates a dice order on the shared createOrder endpoint; unlike walletRecharge, the payment
     * method and platform are fixed in the body, not passed in by the caller.
     */
    public static void diceCreateOrder(Activity activity, int item_id, String card_str, String question_des, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            jsonObject.put("card_str", card_str);
            // payment_method and order_platform are fixed strings here, so every order from this
            // method is recorded the same way whatever the caller passes.
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            // Sent under android_id, whereas walletRecharge sends the same value as puid.
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            // params is always an empty JSON object, never omitted, so the key is present in every
            // order body.
            jsonObject.put("params", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/createOrder")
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
                    if (response != null) {
                        Gson gson = new Gson();
                        // Parsed as PayHistoryOrderBean, the same bean walletRecharge uses, so
                        // both order flows pass the caller the same shape of result.
                        PayHistoryOrderBean payRechargeInfoBean = gson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payRechargeInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payRechargeInfoBean);
                        } else if (payRechargeInfoBean.getState().getCode() == 1302 || payRechargeInfoBean.getState().getMsg().equals("session expired") || 8 == payRechargeInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Builds the same body, headers and createOrder URL as diceCreateOrder and handles the
     * response the same way; the two stay identical unless they are changed together.
     */
    public static void AstrolabeCreateOrder(Activity activity, int item_id, String card_str, String question_des, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            jsonObject.put("card_str", card_str);
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            jsonObject.put("params", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/createOrder")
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
                    if (response != null) {
                        Gson gson = new Gson();
                        // The full order bean goes to onSuccess, matching diceCreateOrder, so a
                        // caller can use either method's result the same way.
                        PayHistoryOrderBean payRechargeInfoBean = gson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payRechargeInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payRechargeInfoBean);
                        } else if (payRechargeInfoBean.getState().getCode() == 1302 || payRechargeInfoBean.getState().getMsg().equals("session expired") || 8 == payRechargeInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Reports only what isWXAppInstalled returns; no API-level or version check is made despite
     * the method name.
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // The API object is created with a null app id and is not registered, which is enough for
        // the installed check.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        return msgApi.isWXAppInstalled();
    }

    /**
     * Builds a new client on every call, so no connection pool, dispatcher or interceptor state is
     * shared between requests.
     */
    public static OkHttpClient getOkHttpClient() {
        // Connect, read and write each time out after 5 seconds, and retryOnConnectionFailure lets
        // OkHttp retry a failed connection before onFailure runs; LogInterceptor, added as an
        // application interceptor, sees each call once.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .build();
    }
}
