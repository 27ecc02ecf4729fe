/*
 * Sends JSON POST requests for a voice-chat feature (connection report, chat rating, free call
 * time, expert details, chat result and two recommended-expert lists) and hands parsed results
 * back through HttpCallback. Each method builds a small JSON body, adds user_id, package and app
 * headers read from Global and DeviceObject, and enqueues the call, so it returns before any
 * answer arrives. Each response is parsed with Gson into a bean whose state code picks the
 * outcome: 0 passes getData() to onSuccess, 1302 or the message "session expired" goes to
 * onLoginExpired, and anything else goes to onFail. Transport errors and exceptions while reading
 * or parsing also end in onFail.
 */
package com.welrirel.qingsu.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.RatingBean;
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean;
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean;
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean;
import com.welrirel.qingsu.bean.voiceBean.TalentVoiceStatusBean;
import com.welrirel.qingsu.bean.voiceBean.VoiceChatResultBean;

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
 * Has no fields. Header values are read from Global and DeviceObject each time a request is built,
 * so a changed token or user id applies only to requests started after the change.
 */
public class HttpUtils {
    /**
     * Receives the outcome of one request. OkHttp runs these callbacks on its own worker thread,
     * not the Android main thread, so implementations must post any UI work back themselves.
     */
    public interface HttpCallback {
        /**
         * Gets the parsed bean's getData() result typed as Object; the caller must cast it to the
         * data type of the bean the called method parses, e.g. getFreeTime delivers FreeTimeBean's
         * data.
         */
        void onSuccess(Object listBean);

        /**
         * Called for network failures, for a state code that is neither 0 nor treated as expired,
         * and for any exception thrown while reading, parsing or dispatching the response.
         */
        void onFail();

        /**
         * Called when the state code is 1302 or the message equals "session expired"; the three
         * methods that take varargs callbacks also route code 8 here.
         */
        void onLoginExpired();
    }

    /**
     * 上报用户连接成功
     */
    public static void userConnectionSuccessRequest(String channel, final HttpCallback httpCallback) {
        // Reports a successful connection on the given channel. Unlike the other methods, it sends
        // no session_token header, only user_id plus the package and app headers.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null channel yields the
            // body {}. The catch only logs, and the request is still sent with whatever the object
            // holds.
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in this media type makes RequestBody.create encode the JSON string as UTF-8.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // OkHttp rejects a null header value by throwing on the calling thread. Global.USER_ID and
        // the DeviceObject fields must therefore be set before this runs; otherwise the method
        // throws and no callback is invoked.
        final Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/userConnectionSuccess")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();//创建request对象。

        // enqueue returns at once; later, one of onFailure or onResponse runs on an OkHttp thread.
        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // string() reads the whole body into memory and can be consumed only once. A
                    // missing body throws here, and the catch below turns that into onFail.
                    String data = response.body().string();
                    Gson gson = new Gson();
                    // The body is parsed whatever the HTTP status, so a non-JSON error page throws
                    // and ends in onFail. An empty body makes Gson return null, and the getState()
                    // call below then throws the same way.
                    TalentVoiceStatusBean talentVoiceStatusBean = gson.fromJson(data, TalentVoiceStatusBean.class);
                    // The code is tested before the message, so code 0 is a success even if msg
                    // reads "session expired". A null msg with a code other than 0 or 1302 throws
                    // at equals() and reaches onFail through the catch.
                    if (talentVoiceStatusBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(talentVoiceStatusBean.getData());
                    } else if (1302 == talentVoiceStatusBean.getState().getCode() || talentVoiceStatusBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by the HttpCallback implementations
                    // themselves, so onFail can follow an onSuccess or onLoginExpired that threw.
                    Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 提交聊天评分
     */
    public static void submitRatingForChat(int rating, String comment, String channel, final HttpCallback httpCallback) {
        // Submits a score and comment for the chat on the given channel. The int score is sent as
        // given; e.g. rating 5 with comment "ok" posts the keys score 5, comment "ok" and channel.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("score", rating);
            // A null comment removes the key instead of sending JSON null, so the server receives
            // no comment field.
            jsonObject.put("comment", comment);
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // This request and every later one in this class carry Global.SESSION_TOKEN in addition to
        // the identity headers used by userConnectionSuccessRequest.
        final Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/submitRatingForChat")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();//创建request对象。

        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String data = response.body().string();
                    Gson gson = new Gson();
                    RatingBean ratingBean = gson.fromJson(data, RatingBean.class);
                    if (ratingBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(ratingBean.getData());
                    } else if (1302 == ratingBean.getState().getCode() || ratingBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 获取免费通话时长
     */
    public static void getFreeTime(final String userId, final HttpCallback httpCallback) {
        // The userId argument is sent under the key expert_id. The caller's own id goes separately
        // in the user_id header from Global.USER_ID.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // Header order and calling url() last do not change the built request; OkHttp only needs
        // url() to be set before build().
        final Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getFreeConnectTime")
                .build();//创建request对象。

        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String data = response.body().string();
                    Gson gson = new Gson();
                    // onSuccess receives FreeTimeBean's data object unchanged, with no null check
                    // on it.
                    FreeTimeBean freeTimeBean = gson.fromJson(data, FreeTimeBean.class);
                    if (freeTimeBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(freeTimeBean.getData());
                    } else if (1302 == freeTimeBean.getState().getCode() || freeTimeBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 根据达人Id获取达人详情
     */
    public static void getDetailsByTalent(final String userId, final HttpCallback... httpCallback) {
        // Takes callbacks as varargs but only ever calls httpCallback[0], so callers must pass at
        // least one, and any extra callbacks are ignored. Like getFreeTime, it posts the id under
        // expert_id.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        final Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getExpertDetails")
                .build();//创建request对象。

        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // onFailure covers connection, timeout and cancellation errors. The IOException
                // message is only logged, so the callback learns nothing about the cause.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response != null) {
                        String data = response.body().string();
                        Gson gson = new Gson();
                        TalentDetailBean talentDetailBean = gson.fromJson(data, TalentDetailBean.class);
                        // Here code 8 also counts as an expired login, alongside 1302 and "session
                        // expired", so it reaches onLoginExpired rather than onFail.
                        if (talentDetailBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(talentDetailBean.getData());
                        } else if (1302 == talentDetailBean.getState().getCode() || talentDetailBean.getState().getMsg().equals("session expired") || 8 == talentDetailBean.getState().getCode()) {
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
     * 查看语音聊天结果
     */
    public static void getVoiceChatResult(String channel, final HttpCallback httpCallback) {
        // Posts only the channel, like userConnectionSuccessRequest, but with session_token.
        // onSuccess gets VoiceChatResultBean's data; code 8 gets no special handling here and goes
        // to onFail.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        final Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getVoiceChatResult")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();//创建request对象。

        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getVoiceChatResult-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String data = response.body().string();
                    Gson gson = new Gson();
                    VoiceChatResultBean voiceChatResultBean = gson.fromJson(data, VoiceChatResultBean.class);
                    if (voiceChatResultBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getVoiceChatResult-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(voiceChatResultBean.getData());
                    } else if (1302 == voiceChatResultBean.getState().getCode() || voiceChatResultBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getVoiceChatResult-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getVoiceChatResult-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getVoiceChatResult-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 获取推荐达人列表
     */
    public static void getRecommendTalentList(boolean hasVip, int pageNum, int pageSize, String talkType, final HttpCallback... httpCallback) {
        // Requests a page of recommended experts. Paging and filtering are sent only when hasVip
        // is true; otherwise the body is the fixed {} and pageNum, pageSize and talkType are
        // ignored.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        // Body used unchanged when hasVip is false.
        String jsonStr = "{}";
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        if (hasVip) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_num", pageNum);
                jsonObject.put("page_size", pageSize);
                // An empty or null talkType leaves out talk_type entirely; otherwise it must be a
                // decimal integer string, e.g. "2" sends talk_type 2.
                if (!TextUtils.isEmpty(talkType)) {
                    // Integer.valueOf throws NumberFormatException for text such as "voice". The
                    // JSONException catch does not handle it, so it leaves this method before the
                    // request is built and no callback runs.
                    jsonObject.put("talk_type", Integer.valueOf(talkType));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Keys set before a failed put stay in the body, since the catch above only logs.
            jsonStr = jsonObject.toString();
        }
        RequestBody requestBody = RequestBody.create(jsonStr, mediaType);
        final Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getRecommendTalkExpertList")
                .build();//创建request对象。

        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response != null) {
                        String data = response.body().string();
                        Gson gson = new Gson();
                        RecommendTalentListBean recommendTalentListBean = gson.fromJson(data, RecommendTalentListBean.class);
                        // Same dispatch as getDetailsByTalent, with code 8 also treated as an
                        // expired login.
                        if (recommendTalentListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(recommendTalentListBean.getData());
                        } else if (1302 == recommendTalentListBean.getState().getCode() || recommendTalentListBean.getState().getMsg().equals("session expired") || 8 == recommendTalentListBean.getState().getCode()) {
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
     * 获取测试推荐达人列表
     */
    public static void getRecommendTestTalentList(final HttpCallback... httpCallback) {
        // Takes no request parameters; only the headers identify the user, and the result arrives
        // through httpCallback[0] alone.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        // The body is an empty string, not {}, yet still labelled as JSON, so the server receives
        // a zero-length POST body.
        String jsonStr = "";
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonStr, mediaType);
        final Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getRecommendTestExpertList")
                .build();//创建request对象。

        // Each branch below calls only httpCallback[0], as in the other varargs methods.
        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response != null) {
                        String data = response.body().string();
                        Gson gson = new Gson();
                        // Parses into the same RecommendTalentListBean as getRecommendTalentList,
                        // so onSuccess receives the same data type from both and callers can share
                        // one handler.
                        RecommendTalentListBean recommendTalentListBean = gson.fromJson(data, RecommendTalentListBean.class);
                        if (recommendTalentListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(recommendTalentListBean.getData());
                        } else if (1302 == recommendTalentListBean.getState().getCode() || recommendTalentListBean.getState().getMsg().equals("session expired") || 8 == recommendTalentListBean.getState().getCode()) {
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

}
