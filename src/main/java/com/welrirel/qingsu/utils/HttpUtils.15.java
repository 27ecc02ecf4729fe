/*
 * Sends the app's JSON POST requests to the backend with OkHttp and turns each reply into one of
 * three HttpCallback outcomes. Each request method gets a client from getOkHttpClient, builds a
 * JSON body, adds user_id and session_token from Global plus package and app fields from
 * DeviceObject, and enqueues the call, so the reply arrives later on an OkHttp worker thread. The
 * reply text is parsed with Gson into a response bean, and its state code chooses onSuccess,
 * onLoginExpired or onFail; network errors and exceptions during handling also end in onFail.
 * Methods that take a fragment, an activity and a flag hand their reply handling to
 * Global.whenActivityEnable instead of running it directly. LogInterceptor prints each request and
 * response with the session token masked.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.GetEmotiontalentTypeResp;
import com.welrirel.qingsu.bean.GetLabelOptionsResp;
import com.welrirel.qingsu.bean.GetResourceDetailsResp;
import com.welrirel.qingsu.bean.GetVoicechatDialogListResp;
import com.welrirel.qingsu.bean.PalmsOptionsBeanResp;
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean;
import com.welrirel.qingsu.callback.OnActivityEnable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Receives the result of a request. What onSuccess gets differs by method: getLabelOptions and
     * submitComment pass the whole parsed bean, getPalmsOptionsRequest passes the value of
     * getData().getAspects(), and the other methods pass the bean's getData().
     */
    public interface HttpCallback {
        void onSuccess(Object response);

        void onFail();

        void onLoginExpired();
    }

    public interface CheckOrderCallback {
        void onNotFound();

        void onSuccess();

        void onUnknownError();

        void onUnpaid();
    }

    public interface CreateOrderFailCallback {
        void onFail(Object response);
    }

    /**
     * 日志拦截器，主要是把请求和响应的相关信息打印一下
     */
    public static class LogInterceptor implements Interceptor {
        private final String TAG = LogInterceptor.class.getSimpleName();

        /**
         * Logs the request, sends it on unchanged with chain.proceed, then logs the response and
         * returns it. Only copies of the bodies are read, so the caller still receives the full
         * response body.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            // UTF-8 is used when a body has no content type, or when its content type names no
            // charset.
            Charset UTF8 = Charset.forName("UTF-8");
            Request request = chain.request();
            String requestBody = null;
            // 获取请求body
            if (request.body() != null) {
                // writeTo copies the request body into a separate buffer so it can be logged as
                // text; chain.proceed still sends the original body object.
                Buffer requestBuffer = new Buffer();
                request.body().writeTo(requestBuffer);
                Charset charset = UTF8;
                MediaType contentType = request.body().contentType();
                if (contentType != null)
                    charset = contentType.charset(UTF8);
                requestBody = requestBuffer.readString(charset);
            }
            // 日志中隐藏会话令牌
            Headers logHeaders = request.headers();
            // Headers are immutable, so set on a new builder changes the token only in the copy
            // that gets logged. The request that is sent keeps the real token, and logcat shows
            // *** in its place.
            if (logHeaders.get("session_token") != null) {
                logHeaders = logHeaders.newBuilder().set("session_token", "***").build();
            }
            Log.d("httpRequest", String.format("发送请求\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s",
                    request.method(), request.url(), logHeaders, requestBody));
            // 发送请求，获取响应数据
            Response response = chain.proceed(request);
            // 获取响应body
            ResponseBody responseBody1 = response.body();
            String responseBody = null;
            if (responseBody1 != null) {
                BufferedSource source = responseBody1.source();
                // Asking for Long.MAX_VALUE bytes makes the source load the whole response body
                // into its buffer before it is logged, so a large body is held in memory in full.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                MediaType contentType = responseBody1.contentType();
                Charset charset = UTF8;
                if (contentType != null) {
                    // An unsupported charset name makes charset() throw. The error is printed and
                    // UTF-8 is kept, so a bad charset name does not abort the call.
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                // The clone is read so the original buffer keeps its bytes. Reading the buffer
                // directly would consume it and leave the caller's later response.body().string()
                // with nothing to read.
                responseBody = buffer.clone().readString(charset);
            }
            // The headers printed here are the masked request headers, not the response headers.
            Log.d("httpRequest", String.format("收到响应\n%s %s\n请求url：%s\n请求headers: %s\n请求body：%s\n响应body：%s", response.code(), response.message(), response.request().url(), logHeaders, requestBody, responseBody));
            // The response is returned exactly as chain.proceed gave it.
            return response;
        }
    }

    /**
     * 获取标签选项。
     */
    public static void getLabelOptions(final Fragment fragment, final Activity activity, final boolean whetherExistsFragment, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // An empty JSONObject serialises to {}, so this request posts an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // Global.USER_ID, Global.SESSION_TOKEN and the DeviceObject fields are read when the
        // request is built. A token that changes after this point is not used by this request.
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getLabelOptions")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        // enqueue returns at once. OkHttp calls onFailure or onResponse on a worker thread, and
        // which thread finally runs httpCallback depends on Global.whenActivityEnable.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> httpCallback.onFail());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read inside the lambda, so it is read only if and when
                // Global.whenActivityEnable runs that lambda.
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> {
                    try {
                        // string() reads the whole body and closes it. A null body or text that is
                        // not JSON throws here, and the catch ends in onFail.
                        GetLabelOptionsResp resultBean = new Gson().fromJson(response.body().string(), GetLabelOptionsResp.class);
                        // For this endpoint, state code 0 is the only success code.
                        if (resultBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "---getLabelOptions-----onResponse: -----请求成功---");
                            httpCallback.onSuccess(resultBean);
                        } else if (resultBean.getState().getCode() == 1302 || resultBean.getState().getMsg().equals("session expired") || 8 == resultBean.getState().getCode()) {
                            // Login expiry means code 1302, the message "session expired", or code
                            // 8. The message is checked before code 8, so a reply with code 8 and
                            // a null message throws a NullPointerException and reaches onFail
                            // instead of onLoginExpired.
                            Log.i("Tarot-Android", "---getLabelOptions: -----请求失败-----登录信息过期---");
                            httpCallback.onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "---getLabelOptions: -----请求失败-----返回的state不为0---");
                            httpCallback.onFail();
                        }
                    } catch (Exception e) {
                        Log.i("Tarot-Android", "---getLabelOptions: -----请求失败-----catch exception---");
                        e.printStackTrace();
                        // The catch also traps exceptions thrown by the caller's own onSuccess or
                        // onLoginExpired. In that case onFail can run after another callback for
                        // the same reply.
                        httpCallback.onFail();
                    }
                });

            }
        });
    }

    /**
     * Posts a rating to /api/app/submitEvaluation. chat_id is sent under the key voice_id. The
     * reply is parsed into the same GetLabelOptionsResp bean as getLabelOptions, and only its
     * state is checked before the bean goes to onSuccess.
     */
    public static void submitComment(final Fragment fragment, final Activity activity, final boolean whetherExistsFragment, int item_type, int chat_id, int score, String tabs, String comment, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_type", item_type);
            jsonObject.put("voice_id", chat_id);
            jsonObject.put("score", score);
            // TextUtils.isEmpty is true for both null and "", so either value leaves the key out
            // of the JSON and the server never sees an empty tabs or comment field.
            if (!TextUtils.isEmpty(tabs))
                jsonObject.put("tabs", tabs);
            if (!TextUtils.isEmpty(comment))
                jsonObject.put("comment", comment);
        } catch (JSONException jsonException) {
            // A JSONException is only printed. The request still goes out with the keys that were
            // added before the exception.
            jsonException.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/submitEvaluation")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> httpCallback.onFail());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> {
                    try {
                        GetLabelOptionsResp resultBean = new Gson().fromJson(response.body().string(), GetLabelOptionsResp.class);
                        // Code 1402 counts as success along with 0, so onSuccess gets the bean in
                        // both cases. A caller that must tell the two apart has to read the bean's
                        // state itself.
                        if (resultBean.getState().getCode() == 0 || resultBean.getState().getCode() == 1402) {
                            Log.i("Tarot-Android", "---getLabelOptions-----onResponse: -----请求成功---");
                            httpCallback.onSuccess(resultBean);
                        } else if (resultBean.getState().getCode() == 1302 || resultBean.getState().getMsg().equals("session expired") || 8 == resultBean.getState().getCode()) {
                            Log.i("Tarot-Android", "---getLabelOptions: -----请求失败-----登录信息过期---");
                            httpCallback.onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "---getLabelOptions: -----请求失败-----返回的state不为0---");
                            httpCallback.onFail();
                        }
                    } catch (Exception e) {
                        Log.i("Tarot-Android", "---getLabelOptions: -----请求失败-----catch exception---");
                        e.printStackTrace();
                        httpCallback.onFail();
                    }
                });

            }
        });
    }

    /**
     * Fetches palm options with an empty JSON body. Unlike the methods that take a fragment and an
     * activity, it calls httpCallback directly on OkHttp's worker thread, with no
     * Global.whenActivityEnable step.
     */
    public static void getPalmsOptionsRequest(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getPalmsOptions")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getPalmsOptionsRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    PalmsOptionsBeanResp result = new Gson().fromJson(response.body().string(), PalmsOptionsBeanResp.class);
                    if (result.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "---getPalmsOptionsRequest-----onResponse: -----请求成功---");
                        // Only getData().getAspects() is passed on. A reply with state 0 but no
                        // data throws a NullPointerException here, and the catch turns it into
                        // onFail.
                        httpCallback.onSuccess(result.getData().getAspects());
                    } else if (result.getState().getCode() == 1302 || result.getState().getMsg().equals("session expired") || 8 == result.getState().getCode()) {
                        Log.i("Tarot-Android", "---getPalmsOptionsRequest: -----请求失败-----登录信息过期---");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "---getPalmsOptionsRequest: -----请求失败-----返回的state不为0---");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "---getPalmsOptionsRequest: -----请求失败-----catch exception---");
                    e.printStackTrace();
                    httpCallback.onFail();
                }

            }
        });
    }

    /**
     * 获取资源详情
     */
    public static void getResourceDetails(int resource_type, final HttpCallback httpCallback) {
        // The body carries one field, resource_type, as given by the caller. The reply's getData()
        // goes to onSuccess directly on the worker thread.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resource_type", resource_type);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getResourceDetails")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getResourceDetails-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    GetResourceDetailsResp result = new Gson().fromJson(response.body().string(), GetResourceDetailsResp.class);
                    if (result.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "---getResourceDetails-----onResponse: -----请求成功---");
                        httpCallback.onSuccess(result.getData());
                    } else if (result.getState().getCode() == 1302 || result.getState().getMsg().equals("session expired") || 8 == result.getState().getCode()) {
                        Log.i("Tarot-Android", "---getResourceDetails: -----请求失败-----登录信息过期---");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "---getResourceDetails: -----请求失败-----返回的state不为0---");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "---getResourceDetails: -----请求失败-----catch exception---");
                    e.printStackTrace();
                    httpCallback.onFail();
                }

            }
        });
    }


    /**
     * Posts the literal body {} to /api/app/getLimitedTimeList and parses the reply as
     * GetVoicechatDialogListResp. The callbacks are called directly on the worker thread, using
     * the same rules for state 0 and login expiry as getResourceDetails.
     */
    public static void getLimitedTimelist(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("{}", mediaType);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getLimitedTimeList")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getLimitedTimelist-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply with state 0 passes getData() unchanged, so onSuccess can receive
                    // null if the data field is missing from the JSON.
                    GetVoicechatDialogListResp result = new Gson().fromJson(response.body().string(), GetVoicechatDialogListResp.class);
                    if (result.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "---getLimitedTimelist-----onResponse: -----请求成功---");
                        httpCallback.onSuccess(result.getData());
                    } else if (result.getState().getCode() == 1302 || result.getState().getMsg().equals("session expired") || 8 == result.getState().getCode()) {
                        Log.i("Tarot-Android", "---getLimitedTimelist: -----请求失败-----登录信息过期---");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "---getLimitedTimelist: -----请求失败-----返回的state不为0---");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "---getLimitedTimelist: -----请求失败-----catch exception---");
                    e.printStackTrace();
                    httpCallback.onFail();
                }

            }
        });
    }

    /**
     * Takes the callback as varargs but only ever calls httpCallback[0], so at least one callback
     * must be passed. In this method only code 8 means login expiry; code 1302 and the "session
     * expired" message go to onFail.
     */
    public static void getEmotionExpertType(final Fragment fragment, final Activity activity, final boolean whetherExistsFragment, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getTalkTypeList")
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
                // The failure log line is also inside the handed-over lambda, so it is printed
                // only when whenActivityEnable runs the lambda, not as soon as the call fails.
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> {
                    Log.i("Tarot-Android", "-----getEmotionExpertType-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, new OnActivityEnable() {
                    @Override
                    public void callback() {
                        try {
                            // The body is read inside callback(), so it is read only when
                            // whenActivityEnable runs this OnActivityEnable. Gson then fills both
                            // the state and the data from that text.
                            GetEmotiontalentTypeResp bean = new Gson().fromJson(response.body().string(), GetEmotiontalentTypeResp.class);
                            if (bean.getState().getCode() == 0) {
                                httpCallback[0].onSuccess(bean.getData());
                            } else if (8 == bean.getState().getCode()) {
                                Log.i("Tarot-Android", "-----getEmotionExpertType-----onResponse: -----请求失败-----登录信息过期-----");
                                httpCallback[0].onLoginExpired();
                            } else {
                                Log.i("Tarot-Android", "-----getEmotionExpertType-----onResponse: -----请求失败-----返回的state不为1-----");
                                httpCallback[0].onFail();
                            }
                        } catch (Exception e) {
                            // This catch logs only e.getMessage() and prints no stack trace,
                            // unlike the catches in the earlier methods.
                            Log.i("Tarot-Android", "-----getEmotionExpertType-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                            httpCallback[0].onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * user_id is sent twice: as a JSON field taken from the argument and as a header taken from
     * Global.USER_ID, so the two values can differ. page_num, page_size and expert_type are posted
     * as given, with no range check. Replies are handled as in getEmotionExpertType: only
     * httpCallback[0] is called, and only code 8 means login expiry.
     */
    public static void getRecommendTalentByType(String user_id, int page_num, int page_size, int expert_type, final Fragment fragment, final Activity activity, final boolean whetherExistsFragment, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("page_num", page_num);
            jsonObject.put("page_size", page_size);
            jsonObject.put("expert_type", expert_type);
        } catch (JSONException e) {
            // The exception is printed and the request is still sent, carrying whichever paging
            // fields were added before it.
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getRecommendTalkExpertList")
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
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> {
                    Log.i("Tarot-Android", "-----getRecommendTalentByType-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, new OnActivityEnable() {
                    @Override
                    public void callback() {
                        try {
                            // RecommendTalentListBean supplies both the state that is checked and
                            // the data passed to onSuccess.
                            RecommendTalentListBean bean = new Gson().fromJson(response.body().string(), RecommendTalentListBean.class);
                            if (bean.getState().getCode() == 0) {
                                // On success the caller gets getData() as returned by Gson, which
                                // can be null if the JSON has no data field.
                                httpCallback[0].onSuccess(bean.getData());
                            } else if (8 == bean.getState().getCode()) {
                                Log.i("Tarot-Android", "-----getRecommendTalentByType-----onResponse: -----请求失败-----登录信息过期-----");
                                httpCallback[0].onLoginExpired();
                            } else {
                                Log.i("Tarot-Android", "-----getRecommendTalentByType-----onResponse: -----请求失败-----返回的state不为1-----");
                                httpCallback[0].onFail();
                            }
                        } catch (Exception e) {
                            Log.i("Tarot-Android", "-----getRecommendTalentByType-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                            httpCallback[0].onFail();
                        }
                    }
                });
            }
        });
    }
}
