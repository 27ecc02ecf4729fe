/*
 * Builds JSON POST requests to backend endpoints under Global.BASE_URL, stamps each with session,
 * user and app identity headers, and sends them asynchronously through OkHttp. Each response
 * handler parses the body with Gson into an endpoint-specific bean and maps its state code to one
 * HttpCallback outcome: success, login expired, or failure. Network errors, unreadable bodies and
 * any exception raised while inspecting the bean all end in onFail. Results arrive on OkHttp's
 * worker thread rather than the caller's, so UI work done in a callback needs a switch to the main
 * thread. Nothing is kept between calls; header values are read afresh each time from Global,
 * DeviceObject or SPUtils.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.StsTokenBean;
import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean;
import com.welrirel.qingsu.im.model.AnswerHistoryListBean;
import com.welrirel.qingsu.im.model.ChatMessageListBean;
import com.welrirel.qingsu.im.model.ExpertAvailableNumBean;
import com.welrirel.qingsu.im.model.HistoryChatMessageListBean;
import com.welrirel.qingsu.im.model.ReportMessage;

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
 * Request helpers that post JSON to the backend and report the outcome
 * through HttpCallback.
 */
public class HttpUtils {

    /**
     * Outcome sink shared by every request method here; one method is normally called per request,
     * but an exception thrown from onSuccess or onLoginExpired inside a response handler is caught
     * and followed by onFail, so a caller can see two calls for one request.
     */
    public interface HttpCallback {
        void onFail();

        /**
         * The result is untyped and its type depends on the method that calls it, so a callback
         * must cast to whatever that particular method hands over.
         */
        void onSuccess(Object result);

        /**
         * Reached when the state code is 1302 or the msg is exactly "session expired"; some
         * methods also treat code 8 this way.
         */
        void onLoginExpired();
    }

    /**
     * Posts the expert id and paging values to getHistoryAnswerList and, on success, passes only
     * the answer_history list from the response data, not the whole bean; session_token and
     * user_id come from Global, so those fields must be filled before calling.
     */
    public static void getExpertAnswerHistoryList(String expertId, int num, int size, HttpCallback httpCallback) {

        /*
        {"id":"xxx","page_num":1,"page_size":10}
         */
        OkHttpClient okHttpClient = getOkHttpClient();

        // With num 1 and size 10 the body becomes {"id":"<expertId>","page_num":1,"page_size":10}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", expertId);
            jsonObject.put("page_num", num);
            jsonObject.put("page_size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        // RequestBody.create(String, MediaType) encodes the string in the charset named here, so
        // the body is sent as UTF-8.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json, mediaType);
        // Five identity headers go with every request; the three app fields come from the
        // DeviceObject singleton.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/v1/api/app/getHistoryAnswerList")
                .post(requestBody)
                .build();

        // enqueue returns at once; OkHttp runs the call on its dispatcher and later invokes
        // exactly one of the two Callback methods below.
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure covers transport problems such as no connection, a timeout or a
                // cancelled call, where no response was received at all.
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads and closes the whole body, so it can be consumed only once;
                    // an empty or non-JSON body leaves a null bean or throws, and either way
                    // control reaches the catch and onFail.
                    AnswerHistoryListBean answerHistoryListBean = new Gson().fromJson(response.body().string(), AnswerHistoryListBean.class);
                    // Success is code 0, code 1024, or msg exactly "verify fail"; codes are tested
                    // first, so msg is read only when the code is neither. Example: code 1024
                    // gives onSuccess; code 1302 with a null msg throws on equals and ends in
                    // onFail instead of the expired branch.
                    if (answerHistoryListBean.getState().getCode() == 0 || answerHistoryListBean.getState().getCode() == 1024 || answerHistoryListBean.getState().getMsg().equals("verify fail")) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                        // A response with null data throws here and is turned into onFail by the
                        // catch below.
                        httpCallback.onSuccess(answerHistoryListBean.getData().getAnswer_history());
                    } else if (answerHistoryListBean.getState().getCode() == 1302 || answerHistoryListBean.getState().getMsg().equals("session expired") || 8 == answerHistoryListBean.getState().getCode()) {
                        // Reached for code 1302, code 8 or msg "session expired"; a "verify fail"
                        // msg has already been taken as success above.
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");

                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");

                        // Any other state code, including a non-zero code whose msg matches
                        // neither known text.
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown by the caller's own onSuccess or
                    // onLoginExpired, which then receive a following onFail.
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");

                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 查询专家的可服务次数
     */
    public static void getAvailableNum(String expertId, HttpCallback httpCallback) {

        /*
        {"expert_id": "xxx"}
         */
        OkHttpClient okHttpClient = getOkHttpClient();

        // Body is {"expert_id": expertId}; state handling matches getExpertAnswerHistoryList, but
        // the endpoint sits under /api/app rather than /v1/api/app.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", expertId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json, mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/getAvailableNum")
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ExpertAvailableNumBean expertAvailableNumBean = new Gson().fromJson(response.body().string(), ExpertAvailableNumBean.class);
                    if (expertAvailableNumBean.getState().getCode() == 0 || expertAvailableNumBean.getState().getCode() == 1024 || expertAvailableNumBean.getState().getMsg().equals("verify fail")) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                        // Passes ExpertAvailableNumBean's data object, which may be null if the
                        // response carries none.
                        httpCallback.onSuccess(expertAvailableNumBean.getData());
                    } else if (expertAvailableNumBean.getState().getCode() == 1302 || expertAvailableNumBean.getState().getMsg().equals("session expired") || 8 == expertAvailableNumBean.getState().getCode()) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");

                        httpCallback.onLoginExpired();
                    } else {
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
     * Requests the chat message list with no parameters; identity headers from Global select whose
     * list is returned, and success passes the whole ChatMessageListBean rather than its data.
     */
    public static void getChatMessageList(HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();

        // The body is an empty string rather than "{}", so zero bytes are sent under a JSON
        // content type.
        String json = "";

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json, mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/getChatMessageList")
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ChatMessageListBean chatMessageListBean = new Gson().fromJson(response.body().string(), ChatMessageListBean.class);
                    // Same success rule as the other Global-header methods: code 0, code 1024 or
                    // msg "verify fail".
                    if (chatMessageListBean.getState().getCode() == 0 || chatMessageListBean.getState().getCode() == 1024 || chatMessageListBean.getState().getMsg().equals("verify fail")) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                        httpCallback.onSuccess(chatMessageListBean);
                    } else if (chatMessageListBean.getState().getCode() == 1302 || chatMessageListBean.getState().getMsg().equals("session expired") || 8 == chatMessageListBean.getState().getCode()) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");

                        httpCallback.onLoginExpired();
                    } else {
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
     * 获取STS临时访问凭证
     */
    public static void getStsToken(Activity activity, HttpCallback... httpCallback) {
        /*
        空json
         */
        OkHttpClient okHttpClient = getOkHttpClient();

        // Unlike the methods above, the token and user id are read from SPUtils using the
        // activity; when nothing is stored the header carries the literal text "null" and the user
        // id is empty.
        String session_token = SPUtils.getString(activity, Global.SESSION_TOKEN_KEY, "null");

        String user_id = SPUtils.getString(activity, Global.USER_ID_KEY, "");

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // Empty body; the server needs only the identity headers for this call.
        RequestBody requestBody = RequestBody.create("", mediaType);
        // Calling post before url is fine, since the builder only checks that a url is set when
        // build runs.
        Request request = new Request.Builder()
                .addHeader("session_token", session_token)
                .addHeader("user_id", user_id)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getStsToken")
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getStsToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // Only httpCallback[0] is ever used, so callers must pass at least one callback.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        StsTokenBean stsTokenBean = new Gson().fromJson(response.body().string(), StsTokenBean.class);
                        Log.i("Tarot-Android", stsTokenBean.getState().toString());
                        // Stricter than the first three methods: only code 0 counts as success, so
                        // code 1024 or a "verify fail" msg goes to onFail, and code 8 is not
                        // treated as expired.
                        if (stsTokenBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求成功-----");

                            // A code-0 response without data becomes onFail, so onSuccess here
                            // only ever receives non-null token data.
                            if (stsTokenBean.getData() != null) {
                                httpCallback[0].onSuccess(stsTokenBean.getData());
                            } else {
                                Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的data为空-----");

                                httpCallback[0].onFail();
                            }
                        } else if (stsTokenBean.getState().getCode() == 1302 || stsTokenBean.getState().getMsg().equals("session expired")) {
                            // Reached for code 1302 or msg "session expired"; for any other
                            // non-zero code with a null msg, equals throws and the catch reports
                            // onFail.
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的msg为session expired-----");

                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的state不为0-----");

                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的response为空-----");

                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown by the caller's own callbacks, which are then
                    // followed by onFail.
                    Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");

                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 发送聊天消息
     */
    public static void sendChatMessage(Activity activity, ReportMessage reportMessage, HttpCallback... httpCallback) {
        /*
        包含聊天信息的json
         */
        OkHttpClient okHttpClient = getOkHttpClient();

        // Identity comes from SPUtils as in getStsToken, falling back to "null" for the token and
        // "" for the user id.
        String session_token = SPUtils.getString(activity, Global.SESSION_TOKEN_KEY, "null");

        String user_id = SPUtils.getString(activity, Global.USER_ID_KEY, "");

        /*
        {"s_id":"xxx","b_id":"xxx","send_type":0,"is_asc":1,"message_content":"xxxx","message_type":0,"is_read":0,"voice_duration":0,"system_msg_title":"test"}
         */
        JSONObject jsonObject = new JSONObject();
        // Copies every message field from reportMessage into the body; a null reportMessage throws
        // NullPointerException out of this method before any request is made, because only
        // JSONException is caught.
        try {
            jsonObject.put("s_id", reportMessage.getS_id());
            jsonObject.put("b_id", reportMessage.getB_id());
            jsonObject.put("send_type", reportMessage.getSend_type());
            // is_asc and is_read are read through the is_ accessors, so they carry whatever type
            // those accessors return.
            jsonObject.put("is_asc", reportMessage.is_asc());
            jsonObject.put("message_content", reportMessage.getMessage_content());
            jsonObject.put("message_type", reportMessage.getMessage_type());
            jsonObject.put("is_read", reportMessage.is_read());
            jsonObject.put("voice_duration", reportMessage.getVoice_duration());
            jsonObject.put("system_msg_title", reportMessage.getSystem_msg_title());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example body:
        // {"s_id":"a","b_id":"b","send_type":0,"is_asc":1,"message_content":"hi","message_type":0,"is_read":0,"voice_duration":0,"system_msg_title":"test"}.
        String json = jsonObject.toString();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json, mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", session_token)
                .addHeader("user_id", user_id)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/sendMessage")
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getStsToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // As in getStsToken, only the first callback is used and at least one must be
                // passed.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // The response is parsed with StsTokenBean, and the state and data rules
                        // below mirror getStsToken, so onSuccess receives that bean's data object.
                        StsTokenBean stsTokenBean = new Gson().fromJson(response.body().string(), StsTokenBean.class);
                        Log.i("Tarot-Android", stsTokenBean.getState().toString());
                        // Only code 0 counts as success here; a code-0 reply without data is
                        // reported as onFail.
                        if (stsTokenBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求成功-----");

                            if (stsTokenBean.getData() != null) {
                                httpCallback[0].onSuccess(stsTokenBean.getData());
                            } else {
                                Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的data为空-----");

                                httpCallback[0].onFail();
                            }
                        } else if (stsTokenBean.getState().getCode() == 1302 || stsTokenBean.getState().getMsg().equals("session expired")) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的msg为session expired-----");

                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的state不为0-----");

                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的response为空-----");

                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");

                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取历史聊天记录
     */
    public static void getHistoryImRecord(Activity activity, String b_id, HttpCallback... httpCallback) {
        // Fetches stored chat history between the current user and b_id; identity is read from
        // SPUtils, and the same stored user id is also placed in the body as s_id.
        OkHttpClient okHttpClient = getOkHttpClient();

        String session_token = SPUtils.getString(activity, Global.SESSION_TOKEN_KEY, "null");

        String user_id = SPUtils.getString(activity, Global.USER_ID_KEY, "");

        JSONObject jsonObject = new JSONObject();
        try {
            // s_id is the stored user id and b_id the argument; send_type 0 and is_asc 1 are fixed
            // for every history request.
            jsonObject.put("s_id", user_id);
            jsonObject.put("b_id", b_id);
            jsonObject.put("send_type", 0);
            jsonObject.put("is_asc", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json, mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", session_token)
                .addHeader("user_id", user_id)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getHistoryImRecord")
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getStsToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // Parsed into HistoryChatMessageListBean; its state is logged before
                        // branching.
                        HistoryChatMessageListBean historyChatMessageListBean = new Gson().fromJson(response.body().string(), HistoryChatMessageListBean.class);
                        Log.i("Tarot-Android", historyChatMessageListBean.getState().toString());
                        if (historyChatMessageListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求成功-----");

                            // Data must be non-null for success, yet the whole bean is passed to
                            // onSuccess, not just its data.
                            if (historyChatMessageListBean.getData() != null) {
                                httpCallback[0].onSuccess(historyChatMessageListBean);
                            } else {
                                Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的data为空-----");

                                httpCallback[0].onFail();
                            }
                        } else if (historyChatMessageListBean.getState().getCode() == 1302 || historyChatMessageListBean.getState().getMsg().equals("session expired")) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的msg为session expired-----");

                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的state不为0-----");

                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----返回的response为空-----");

                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");

                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * Posts expert_id and scan_time to scanExpert with headers from Global; on success the whole
     * AppointTimeBean is passed, and only the first callback is used, so at least one must be
     * given.
     */
    public static void scanExpert(String expertId, String scanTime, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();

        //MediaType  设置Content-Type 标头中包含的媒体类型值
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // With expertId "e1" and scanTime "30" the body becomes
        // {"expert_id":"e1","scan_time":"30"}; scan_time is sent as a string, not a number.
        JSONObject rjson = new JSONObject();
        try {
            rjson.put("expert_id", expertId);
            rjson.put("scan_time", scanTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = rjson.toString();
        RequestBody requestBody = RequestBody.create(json, mediaType);

        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/scanExpert")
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
                        AppointTimeBean appointTimeBean = new Gson().fromJson(response.body().string(), AppointTimeBean.class);
                        // Success here is code 0 or 1506; code 1024 and a "verify fail" msg are
                        // not accepted, so they fall through to the expired check and then onFail.
                        // Example: code 1506 gives onSuccess; code 1024 with msg "ok" gives
                        // onFail.
                        if (appointTimeBean.getState().getCode() == 0 || appointTimeBean.getState().getCode() == 1506) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                            httpCallback[0].onSuccess(appointTimeBean);
                        } else if (appointTimeBean.getState().getCode() == 1302 || appointTimeBean.getState().getMsg().equals("session expired") || 8 == appointTimeBean.getState().getCode()) {
                            // Reached for code 1302, code 8 or msg "session expired", matching the
                            // Global-header methods above.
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
                    // Also catches exceptions thrown by the caller's callbacks; onFail then
                    // follows whatever was already called.
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");

                    httpCallback[0].onFail();
                }
            }
        });
    }
}
