/*
 * Sends JSON POST requests to endpoints under Global.BASE_URL and turns each reply into a call on
 * an HttpCallback. Every request carries the session token and user id from Global and the package
 * and app fields from DeviceObject. These values are read when the request is built, so they must
 * be set before any call. Each reply body is parsed with Gson into a bean whose state code picks
 * onSuccess, onLoginExpired or onFail. Most methods call back on OkHttp's worker thread.
 * getFollowInfo and getFollowExpertList instead post to the given Activity's UI thread, and they
 * stay silent once that Activity is gone.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.GetFollowExpertListBeanResp;
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp;
import com.welrirel.qingsu.bean.RatingBean;
import com.welrirel.qingsu.bean.RewardRecordBean;
import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean;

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
 * Holds only static methods and keeps no fields, so calls share nothing but the Global and
 * DeviceObject values they read. Each method builds its own Gson instance per reply.
 */
public class HttpUtils {

    //预约时间
    public static void appointTime(String expertId, String begin_time, String end_time, HttpCallback... httpCallback) {
        // Only httpCallback[0] is ever used, so the caller must pass at least one callback, and
        // any extra ones are ignored. The begin_time argument is sent under the JSON key
        // start_time.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", expertId);
            jsonObject.put("start_time", begin_time);
            jsonObject.put("end_time", end_time);
        } catch (JSONException e) {
            // If put throws, the trace is printed and the request is still sent with whatever
            // fields were set before the failure.
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(jsonStr, jsonType);
        // Header values are copied into the request here. A session token that changes after this
        // point does not affect a request already in flight.
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .url(Global.BASE_URL + "/api/app/appointTime")
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once. Both callback methods run later on an OkHttp worker thread, not
        // the main thread, so a caller that touches views from httpCallback must switch threads
        // itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                // Reached on connection errors, timeouts or cancellation. No state code exists
                // here, so this path can only end in onFail.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // The body can be read only once. If the JSON has no state object,
                        // getState() returns null and the next line throws into the catch below,
                        // ending in onFail.
                        AppointTimeBean appointTimeBean = new Gson().fromJson(response.body().string(), AppointTimeBean.class);
                        // Here 1506 also counts as success, but 1505 does not. A reply of 1505
                        // passes the 1302, msg and 8 checks, fails them all, and reaches onFail.
                        if (appointTimeBean.getState().getCode() == 0 || appointTimeBean.getState().getCode() == 1506) {
                            //请求成功
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                            httpCallback[0].onSuccess(appointTimeBean);
                        } else if (appointTimeBean.getState().getCode() == 1302 || appointTimeBean.getState().getMsg().equals("session expired") || 8 == appointTimeBean.getState().getCode()) {
                            //登录信息过期
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                            // The checks run left to right: code 1302, then msg equal to "session
                            // expired", then code 8. If the code is not 1302 and msg is null,
                            // equals throws a NullPointerException, which the catch turns into
                            // onFail.
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            // Any other code, for example 1, lands here. The bean is not handed to
                            // the caller, so the caller cannot read its message.
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // The try also wraps the onSuccess and onLoginExpired calls. If the caller's
                    // own handler throws, this catch runs and the same callback then also receives
                    // onFail.
                    Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    //加入服务通知
    public static void addExpertNotice(String expertId, HttpCallback... httpCallback) {
        // Sends only expert_id. The reply is parsed with the same AppointTimeBean class as
        // appointTime, so onSuccess receives that type.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", expertId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(jsonStr, jsonType);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .url(Global.BASE_URL + "/api/app/addExpertNotice")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                // Uses the first callback only, as in appointTime. A call with no callbacks fails
                // here on the worker thread.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        AppointTimeBean appointTimeBean = new Gson().fromJson(response.body().string(), AppointTimeBean.class);
                        // Unlike appointTime, code 1505 is treated as success here. A reply with
                        // code 1505 reaches onSuccess.
                        if (appointTimeBean.getState().getCode() == 0 || appointTimeBean.getState().getCode() == 1505 || appointTimeBean.getState().getCode() == 1506) {
                            //请求成功
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                            httpCallback[0].onSuccess(appointTimeBean);
                        } else if (appointTimeBean.getState().getCode() == 1302 || appointTimeBean.getState().getMsg().equals("session expired") || 8 == appointTimeBean.getState().getCode()) {
                            //登录信息过期
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    //获取达人关注信息
    public static void getFollowInfo(Activity activity, String expertId, int action_type, HttpCallback httpCallback) {
        // action_type is stored as a JSON number, not a string, next to the expert_id string.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", expertId);
            jsonObject.put("action_type", action_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(jsonStr, jsonType);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .url(Global.BASE_URL + "/api/app/getFollowInfo")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // If activity is null, destroyed or finishing, the failure is dropped and
                // httpCallback hears nothing. Callers must not wait for a callback after leaving
                // the screen.
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        // Posting to the UI thread lets the callback update views directly. The
                        // log line and onFail both run there, not on the OkHttp thread.
                        activity.runOnUiThread(() -> {
                            Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                            httpCallback.onFail();
                        });
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // readBody returns null if the read fails. Gson then returns null for a null
                // string, and getState() throws inside the try, which ends in onFail.
                String json = readBody(response);
                // The same Activity check as in onFailure applies. The body has already been read,
                // so a gone Activity simply discards it.
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            try {
                                // The body is read before the runnable is posted, and only the
                                // parsing happens on the UI thread.
                                GetFollowInfoBeanResp getFollowInfoBeanResp = new Gson().fromJson(json, GetFollowInfoBeanResp.class);
                                // Only code 0 is success here. This method has no code-8 branch,
                                // so a reply with code 8 ends in onFail, not onLoginExpired.
                                if (getFollowInfoBeanResp.getState().getCode() == 0) {
                                    //请求成功
                                    Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求成功-----");
                                    httpCallback.onSuccess(getFollowInfoBeanResp);
                                } else if (getFollowInfoBeanResp.getState().getCode() == 1302 || getFollowInfoBeanResp.getState().getMsg().equals("session expired")) {
                                    //登录信息过期
                                    Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求失败-----登录信息过期-----");
                                    // Runs on the UI thread, so a handler that opens a login
                                    // screen can do so directly.
                                    httpCallback.onLoginExpired();
                                } else {
                                    Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                                    httpCallback.onFail();
                                }
                            } catch (Exception e) {
                                Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                                // Catches parse errors, a null body from readBody, and exceptions
                                // thrown by the caller's own onSuccess. In that last case, onFail
                                // follows an onSuccess.
                                httpCallback.onFail();
                            }
                        });
                    }
                }

            }
        });
    }

    //获取达人关注列表
    public static void getFollowExpertList(Activity activity, HttpCallback httpCallback) {
        // The body is a fixed empty JSON object, so the server is expected to identify the user
        // from the session_token and user_id headers alone.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        String jsonStr = "{}";
        RequestBody body = RequestBody.create(jsonStr, jsonType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .url(Global.BASE_URL + "/api/app/getFollowExpertList")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        // Same rule as getFollowInfo: nothing is reported once the Activity is
                        // null, destroyed or finishing.
                        activity.runOnUiThread(() -> {
                            Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                            httpCallback.onFail();
                        });
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread before the Activity check, so the network stream is
                // drained even when the result is thrown away.
                String json = readBody(response);
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            try {
                                GetFollowExpertListBeanResp getFollowExpertListBeanResp = new Gson().fromJson(json, GetFollowExpertListBeanResp.class);
                                // Success needs code 0. A reply with code 1302 or msg "session
                                // expired" goes to onLoginExpired, and any other code goes to
                                // onFail.
                                if (getFollowExpertListBeanResp.getState().getCode() == 0) {
                                    //请求成功
                                    Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onResponse: " + "-----请求成功-----");
                                    httpCallback.onSuccess(getFollowExpertListBeanResp);
                                } else if (getFollowExpertListBeanResp.getState().getCode() == 1302 || getFollowExpertListBeanResp.getState().getMsg().equals("session expired")) {
                                    //登录信息过期
                                    Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onResponse: " + "-----请求失败-----登录信息过期-----");
                                    httpCallback.onLoginExpired();
                                } else {
                                    Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                                    httpCallback.onFail();
                                }
                            } catch (Exception e) {
                                Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                                httpCallback.onFail();
                            }
                        });
                    }
                }

            }
        });
    }


    //提交版本
    public static void submitVersionCode(String version, HttpCallback httpCallback) {
        // Takes a single callback, not varargs. The reply is parsed into RatingBean, and that bean
        // is what onSuccess receives.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        // The body is {"version": version}. A null version leaves the key out, because
        // JSONObject.put with a null value removes the key.
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), jsonType);

        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/submitVersionCode")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                // Runs on the OkHttp worker thread, as do all callbacks of this method.
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // No null check on the response or body is done here. Any exception from
                    // reading or parsing falls into the catch and ends in onFail.
                    RatingBean ratingBean = new Gson().fromJson(response.body().string(), RatingBean.class);
                    if (ratingBean.getState().getCode() == 0) {
                        //请求成功
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                        httpCallback.onSuccess(ratingBean);
                    } else if (ratingBean.getState().getCode() == 1302 || ratingBean.getState().getMsg().equals("session expired") || 8 == ratingBean.getState().getCode()) {
                        //登录信息过期
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                        // Code 8 counts as login expiry here, as in appointTime and
                        // addExpertNotice.
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    //注销账号
    public static void logOffAccount(String verify_code, HttpCallback httpCallback) {
        // Sends the verification code the user entered. The reply is parsed into RatingBean and
        // passed whole to onSuccess.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), jsonType);

        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/logOffAccount")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    RatingBean ratingBean = new Gson().fromJson(response.body().string(), RatingBean.class);
                    // Code 1024 and the message "verify fail" are both routed to onSuccess. The
                    // caller must read ratingBean's state to tell a done account removal from a
                    // rejected code. For example, code 1024 reaches onSuccess, not onFail.
                    if (ratingBean.getState().getCode() == 0 || ratingBean.getState().getCode() == 1024 || ratingBean.getState().getMsg().equals("verify fail")) {
                        //请求成功
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                        httpCallback.onSuccess(ratingBean);
                    } else if (ratingBean.getState().getCode() == 1302 || ratingBean.getState().getMsg().equals("session expired") || 8 == ratingBean.getState().getCode()) {
                        //登录信息过期
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                        // A reply whose code is neither 0 nor 1024 and whose msg is null throws in
                        // the first condition, before this branch can be checked, and ends in
                        // onFail.
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    //获取奖励记录
    public static void getRewardRecordList(HttpCallback... httpCallback) {
        // Uses only httpCallback[0], like appointTime. The request carries no parameters, only the
        // identity headers.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        String jsonStr = "";
        RequestBody body = RequestBody.create(jsonStr, jsonType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .url(Global.BASE_URL + "/api/app/getRewardRecordList")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        RewardRecordBean rewardRecordBean = new Gson().fromJson(response.body().string(), RewardRecordBean.class);
                        // No login-expiry branch exists here. A reply with code 1302 or msg
                        // "session expired" goes to onFail.
                        if (rewardRecordBean.getState().getCode() == 0) {
                            //请求成功
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                            // Unlike the other methods, onSuccess receives
                            // rewardRecordBean.getData() rather than the whole bean. The caller
                            // must cast to that data type.
                            httpCallback[0].onSuccess(rewardRecordBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * Used by the two Activity-bound methods so the body is read on the worker thread. Any
     * exception, including a null body, is logged and turned into a null return, which callers
     * must handle. The body can be consumed only once per response, so it must not be read again
     * after this.
     */
    private static String readBody(Response response) {
        try {
            return response.body().string();
        } catch (Exception e) {
            Log.i("Tarot-Android", "-----readBody-----Exception-----" + e.getMessage() + "-----");
            return null;
        }
    }

    /**
     * The runtime type passed to onSuccess depends on the method: AppointTimeBean,
     * GetFollowInfoBeanResp, GetFollowExpertListBeanResp, RatingBean, or the data of a
     * RewardRecordBean. Most paths end in exactly one of these three calls. The exceptions are
     * that Activity-bound calls may deliver none, and a handler that throws inside the try is
     * followed by onFail.
     */
    public interface HttpCallback {
        void onSuccess(Object object);

        void onFail();

        /**
         * Called for code 1302, msg "session expired", and in some methods code 8.
         * getRewardRecordList never calls it.
         */
        void onLoginExpired();
    }

}
