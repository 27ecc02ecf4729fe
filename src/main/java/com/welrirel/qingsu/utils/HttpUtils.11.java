/*
 * Sends authenticated JSON POST requests for couple astrology charts, couple relationship records,
 * purchasable items, voice chat history, logout and cumulative sign-in, and reports each outcome
 * through one shared callback interface. Every method gets a client from getOkHttpClient, attaches
 * the same five headers read from Global and DeviceObject when the request is built, and enqueues
 * the call so it runs asynchronously. Each response body is parsed with Gson into a bean chosen
 * per method, and the bean's state code selects onSuccess, onLoginExpired or onFail. Transport
 * errors, a missing response and any exception while reading or parsing all end in onFail. Only
 * the first callback passed in is ever invoked.
 */
package com.welrirel.qingsu.utils;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp;
import com.welrirel.qingsu.bean.AstrolabeCoupleRecordListBean;
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq;
import com.welrirel.qingsu.bean.BaseBean;
import com.welrirel.qingsu.bean.NoDataBean;
import com.welrirel.qingsu.bean.PayItemListBean;
import com.welrirel.qingsu.bean.VoiceChatRecordBean;
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean;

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
 * Has no fields and keeps nothing between calls, so each request carries whatever Global and
 * DeviceObject hold at the moment it is built.
 */
public class HttpUtils {

    /**
     * Result sink for every request here; OkHttp calls enqueue callbacks on its own worker
     * threads, so an implementation that touches Android views must move to the main thread
     * itself.
     */
    public interface HttpCallback {
        /**
         * Called for transport errors, a null response or body, any exception in onResponse, and
         * any state code not treated as success or expiry.
         */
        void onFail();

        /**
         * Called when the state code is 1302 or 8, or the state message is exactly "session
         * expired".
         */
        void onLoginExpired();

        /**
         * Receives the whole parsed bean from some methods and only its data part from others, so
         * the caller must cast to the type that the specific method passes.
         */
        void onSuccess(Object data);
    }

    /**
     * 以用户生日数据获取星盘数据(情侣版)
     */
    public static void getCoupleDrawInfo(Context context, AstrolabeDrawInfoReq req, final HttpCallback... httpCallback) {
        // Every method uses only httpCallback[0], so callers must pass at least one callback; any
        // extra ones are ignored.
        OkHttpClient okHttpClient = getOkHttpClient();
        // Plain keys describe the first person and the keys ending in _1 the second. Android's
        // JSONObject.put removes a key when given a null value, so an unset field is left out of
        // the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("birthday", req.getBirthday());
            jsonObject.put("birth_area", req.getBirth_area());
            jsonObject.put("name", req.getName());
            jsonObject.put("sex", req.getSex());
            jsonObject.put("birthday_1", req.getBirthday1());
            jsonObject.put("birth_area_1", req.getBirth_area1());
            jsonObject.put("name_1", req.getName1());
            jsonObject.put("sex_1", req.getSex1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RequestBody.create takes the charset from this media type, so the JSON text is encoded
        // as UTF-8.
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        // Header values are read here, when the request is built; a token changed afterwards does
        // not affect an already enqueued call. The couple endpoints use ASTRO_BASE_URL, while the
        // item, chat, logout and sign-in endpoints use BASE_URL.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getCoupleDrawInfo")
                .build();
        // enqueue returns at once; the outcome arrives later on an OkHttp worker thread through
        // onFailure or onResponse below.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading, parsing and dispatching all sit inside this try, so a malformed body or
                // a missing state object ends in onFail instead of escaping to OkHttp's thread.
                try {
                    if (response != null) {
                        // string() reads the whole body into memory and may be called only once
                        // per response. The HTTP status code is not consulted, so the outcome
                        // depends only on the JSON state.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        // Gson maps only the fields the bean type declares and ignores any others
                        // in the JSON.
                        GetAstrolabeDataBeanResp resp = gson.fromJson(result,
                                GetAstrolabeDataBeanResp.class);
                        // State code 0 means success; this endpoint passes the whole
                        // GetAstrolabeDataBeanResp on, not a data part.
                        if (resp.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onResponse: -----" +
                                    "请求成功-----");
                            httpCallback[0].onSuccess(resp);
                        } else if (resp.getState().getCode() == 1302 ||
                                resp.getState().getMsg().equals("session expired") ||
                                8 == resp.getState().getCode()) {
                            // Expiry is kept apart from other failures so callers can react to an
                            // expired session differently from an ordinary error.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            // Any nonzero code that matches neither expiry test is treated as a
                            // plain failure.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        // A null response is routed to onFail like a transport error.
                        Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // onSuccess and onLoginExpired are called inside the try, so if a callback
                    // throws, this catch also calls onFail and the same caller can see two
                    // callback methods for one request.
                    Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取情侣关系记录列表
     */
    public static void getCoupleRecord(Context context, final HttpCallback... httpCallback) {
        // Sends no parameters; the only user-specific input is the user_id and session_token
        // headers.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // The body is a zero-length string labelled as JSON, unlike the "{}" posted by getItemList
        // and logout.
        RequestBody requestBody = RequestBody.create("", MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getCoupleRecord")
                .build();
        // Same dispatch pattern as getCoupleDrawInfo, but with a different bean type and success
        // payload.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getCoupleRecord-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        AstrolabeCoupleRecordListBean bean = gson.fromJson(result,
                                AstrolabeCoupleRecordListBean.class);
                        // On code 0 only the data part of AstrolabeCoupleRecordListBean is passed
                        // on. Gson leaves a field null when its key is absent, so onSuccess may
                        // receive null.
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getCoupleRecord-----onResponse: -----" +
                                    "请求成功-----");
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            // Reached for code 1302, code 8 or the message "session expired".
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getCoupleRecord-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getCoupleRecord-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 更新情侣关系记录
     */
    public static void updateCoupleRecord(Context context, JSONObject jsonObject, final HttpCallback... httpCallback) {
        // The caller builds the body: jsonObject is sent as given, with no keys added or checked
        // here.
        OkHttpClient okHttpClient = getOkHttpClient();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        SPUtils.getString(context, Global.USER_ID_KEY, "");
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // toString runs before the call is enqueued, so a null jsonObject throws in the caller's
        // thread and no callback method is ever invoked.
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/updateCoupleRecord")
                .build();
        // Dispatch mirrors the other methods; only the bean type and the success payload differ.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----updateCoupleRecord-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        NoDataBean bean = gson.fromJson(result,
                                NoDataBean.class);
                        // NoDataBean is used because this update is judged by its state alone.
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateCoupleRecord-----onResponse: -----" +
                                    "请求成功-----");
                            // The data part is passed on, which may be null when the response JSON
                            // carries no data key.
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----updateCoupleRecord-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----updateCoupleRecord-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取Item的信息列表
     */
    public static void getItemList(final HttpCallback... httpCallback) {
        // Takes no Context and no parameters; an empty JSON object is posted and the result
        // depends only on the headers.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("{}", MEDIA_TYPE);
        // This and the remaining methods post to BASE_URL rather than ASTRO_BASE_URL.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getItemList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getItemList-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        // The bean type PayItemListBean fixes which item fields are kept from the
                        // JSON.
                        PayItemListBean bean = gson.fromJson(result, PayItemListBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getItemList-----onResponse: -----" +
                                    "请求成功-----");
                            // Only the data part of the bean reaches onSuccess, so the caller
                            // never sees the state object on success.
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getItemList-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getItemList-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取语音聊天记录
     */
    public static void getUserVoiceChatList(int pageNum, int pageSize, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // The paging values go into the body as JSON numbers under page_num and page_size. Nothing
        // here checks their range, so pageNum 0 or a negative pageSize is sent unchanged and the
        // server decides what it means.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_num", pageNum);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserVoiceChatList")
                .build();
        // The result comes back on an OkHttp worker thread like every other request here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        // VoiceChatRecordBean's data part is what onSuccess receives; paging
                        // details, if any, are read from it by the caller.
                        VoiceChatRecordBean bean = gson.fromJson(result, VoiceChatRecordBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----" +
                                    "请求成功-----");
                            // Only the data part is passed on, which may be null if the JSON has
                            // no data key.
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 用户登出
     */
    public static void logout(final HttpCallback... httpCallback) {
        // Only tells the server to end the session; nothing here clears Global.USER_ID or
        // Global.SESSION_TOKEN, which are still sent as headers on this very call.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // Posts an empty JSON object, like getItemList.
        RequestBody requestBody = RequestBody.create("{}", MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/logout")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----logout-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        // BaseBean is enough here because the result is judged by its state alone.
                        BaseBean bean = gson.fromJson(result, BaseBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----logout-----onResponse: -----" +
                                    "请求成功-----");
                            // The whole BaseBean is passed to onSuccess, not a data part.
                            httpCallback[0].onSuccess(bean);
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            // A session that has already expired reports onLoginExpired here
                            // rather than onSuccess, so a caller logging out may want to handle
                            // both the same way.
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----logout-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----logout-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取累计签到结果
     */
    public static void getAccumulativeSigninResult(String date, int action, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // date is sent as the given string, with no format check here, and action as a JSON
        // number; a null date removes the key through JSONObject.put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getAccumulativeSigninResult")
                .build();
        // Same threading and callback rules as the other requests in this class.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // This method tests the body rather than the response itself; a null body goes
                    // to the else branch and onFail.
                    if (response.body() != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        GetAccumulativeSigninResultBean bean = gson.fromJson(result,
                                GetAccumulativeSigninResultBean.class);
                        // Besides code 0, codes 1603 and 1602 and the message "signed or reward
                        // before" also count as success. Because the whole bean is passed, the
                        // caller must read its state to tell a fresh sign-in apart from these
                        // cases.
                        if (bean.getState().getCode() == 0 || bean.getState().getMsg().equals("signed or reward before") ||
                                bean.getState().getCode() == 1603 || bean.getState().getCode() == 1602) {
                            Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----" +
                                    "onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(bean);
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getAccumulativeSigninResult: -----" +
                                    "请求失败-----登录信息过期-----");
                            // Expiry uses the same three tests as every other method here, checked
                            // only after the success tests.
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getAccumulativeSigninResult--" +
                                    "---onResponse: -----请求失败-----返回的state不为0-----");
                            // Any other state, including a nonzero code with a different message,
                            // is a plain failure.
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----" +
                                "onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----" +
                            "onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    // Covers parse errors and missing state objects, and also an exception thrown
                    // by the callback inside the try, which would make this the second callback
                    // method for the request.
                    httpCallback[0].onFail();
                }
            }
        });
    }
}
