/*
 * Sends asynchronous JSON POST requests to the app's backend and reports each outcome through a
 * three-way HttpCallback: success with a parsed payload, plain failure, or expired login. Every
 * method follows the same path. It builds a JSON body, attaches user_id and session_token from
 * Global plus the package and app fields from the DeviceObject singleton, and enqueues the call on
 * a client from getOkHttpClient. It then reads the reply once into a string and parses it with
 * Gson. The state code inside the reply picks the callback, and any exception while reading or
 * parsing ends in onFail. No state is kept here; the global session values are read when each
 * request is built, so changing them affects only requests built afterwards.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.AskCardsBean;
import com.welrirel.qingsu.bean.AskCardsBeanByOrderId;
import com.welrirel.qingsu.bean.BaseBean;
import com.welrirel.qingsu.bean.GetPayNumBeanResp;
import com.welrirel.qingsu.bean.MessageInfoBeanResp;
import com.welrirel.qingsu.bean.NotifyListBeanResp;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.bean.voiceBean.TalentVoiceStatusBean;
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean;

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
 * Holds only static methods and no fields, so each call builds and enqueues its own independent
 * request. OkHttp runs the Callback overrides below on its own worker thread, not the Android main
 * thread, so an HttpCallback implementation that touches views has to switch threads itself.
 */
public class HttpUtils {

    /**
     * 消息回调接口
     */
    public interface HttpCallback {

        /**
         * 请求失败
         */
        void onFail();

        /**
         * 请求成功
         */
        void onSuccess(Object obj);

        /**
         * 登录信息过期
         */
        void onLoginExpired();
    }

    /**
     * Asks for the message info with role fixed at 0. On state code 0 the whole reply is parsed
     * again as MessageInfoBeanResp, and that full envelope, not an inner data field, is what
     * onSuccess receives.
     */
    public static void getMessageInfo(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // The body is a one-field object, {"role":0}; getNotifyList sends the same role value next
        // to its tab.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in this media type makes OkHttp encode the JSON text as UTF-8 when it
        // creates the body.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        // The header values are read at this moment. A request built before a session update still
        // carries the old user_id and session_token.
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getMessageInfo")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        // enqueue returns at once. The outcome arrives later in exactly one of the two overrides
        // below.
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Reached when no HTTP reply was obtained, such as on a connection error, timeout or
            // cancellation. Error statuses like 500 still arrive in onResponse.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getMessageInfo-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body stream can be consumed only once, so it is read into a string that
                    // both Gson passes below reuse. The HTTP status is not checked: a 500 reply
                    // with a JSON body is judged only by its state code.
                    String res = response.body().string();
                    // The first parse reads only the shared state envelope. For an empty body Gson
                    // yields null, so getState throws a NullPointerException and the catch reports
                    // onFail.
                    BaseBean baseBean = new Gson().fromJson(res, BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求成功-----");
                        MessageInfoBeanResp messageInfoBeanResp = new Gson().fromJson(res, MessageInfoBeanResp.class);
                        httpCallback.onSuccess(messageInfoBeanResp);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        // State code 1302, or the message "session expired", routes to
                        // onLoginExpired. If the code is neither 0 nor 1302 and msg is absent,
                        // equals is called on null and throws. For example {"state":{"code":500}}
                        // therefore ends in onFail through the catch.
                        Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    // The catch covers malformed JSON, missing fields and exceptions thrown by the
                    // callback itself. If onSuccess throws, onFail is called afterwards, so a
                    // listener can see two callbacks for one request.
                    Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Fetches one notification list. msgTab is sent unchecked as msg_tab alongside the fixed role
     * 0. Like getMessageInfo, success passes the whole NotifyListBeanResp envelope to onSuccess.
     */
    public static void getNotifyList(int msgTab, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_tab", msgTab);
            jsonObject.put("role", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getNotifyList")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getNotifyList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The same single read and double parse as getMessageInfo. Only the type of
                    // the second parse differs.
                    String res = response.body().string();
                    BaseBean baseBean = new Gson().fromJson(res, BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getNotifyList-----onResponse: -----请求成功-----");
                        NotifyListBeanResp notifyListBeanResp = new Gson().fromJson(res, NotifyListBeanResp.class);
                        httpCallback.onSuccess(notifyListBeanResp);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getNotifyList-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getNotifyList-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getNotifyList-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Looks up the pay number for one order. If order_id is null, org.json's put removes the key
     * instead of storing it, so the body becomes {} rather than {"order_id":null}.
     */
    public static void getPayNum(String order_id, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getPayNum")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getPayNum-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    BaseBean baseBean = new Gson().fromJson(res, BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getPayNum-----onResponse: -----请求成功-----");
                        // The complete GetPayNumBeanResp envelope is handed on. Callers read the
                        // state and the data themselves from it.
                        GetPayNumBeanResp getPayNumBeanResp = new Gson().fromJson(res, GetPayNumBeanResp.class);
                        httpCallback.onSuccess(getPayNumBeanResp);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getPayNum-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getPayNum-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getPayNum-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Unlike the three methods above, the reply is parsed once, straight into AskCardsBean. Only
     * getData() is passed to onSuccess, so the listener gets the inner object and never the
     * envelope. A reply with state 0 but no data delivers null to onSuccess.
     */
    public static void getReAskCards(String card_str_info, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_str_info", card_str_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getReAskCards")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The log lines here carry the getAskCards label, as do those in
                // getReAskCardsByOrderId, getCommToken and getExpChatStatus. Filtering logs by
                // that label mixes all four requests.
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    AskCardsBean askCardsBean = new Gson().fromJson(res, AskCardsBean.class);
                    // The success and expiry rules match the other methods: code 0 succeeds, and
                    // code 1302 or "session expired" means an expired login.
                    if (askCardsBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(askCardsBean.getData());
                    } else if (askCardsBean.getState().getCode() == 1302 || askCardsBean.getState().getMsg().equals("session expired")) {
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
     * Same request shape as getPayNum, keyed by order_id. The reply is narrowed down to a single
     * card entry before it reaches the listener.
     */
    public static void getReAskCardsByOrderId(String order_id, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getReAskCardsByOrderId")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    AskCardsBeanByOrderId askCardsBeanByOrderId = new Gson().fromJson(res, AskCardsBeanByOrderId.class);
                    if (askCardsBeanByOrderId.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        // Only the first element of card_info is delivered; any further entries
                        // are dropped. An empty list makes get(0) throw IndexOutOfBoundsException,
                        // and a missing data object throws NullPointerException. Either way the
                        // catch turns the reply into onFail, even though the server reported state
                        // 0.
                        httpCallback.onSuccess(askCardsBeanByOrderId.getData().getCard_info().get(0));
                    } else if (askCardsBeanByOrderId.getState().getCode() == 1302 || askCardsBeanByOrderId.getState().getMsg().equals("session expired")) {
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
     * Creates an order. The activity is used only to read the Android id for the body. Callers
     * must pass at least one callback, because every branch calls httpCallback[0]; any further
     * callbacks are ignored.
     */
    public static void askTalentCreateOrder(final Activity activity, int itemId, String cardNum, String expertId, String fatherOrderId, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // The top-level fields are item_id, card_str taken from cardNum, fixed payment_method
            // and order_platform strings, android_id and an empty question_des. The expert id and
            // parent order id travel in a nested params object rather than at the top level.
            jsonObject.put("item_id", itemId);
            jsonObject.put("card_str", cardNum);
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", "");
            // A null expertId or fatherOrderId drops that key from params through org.json's put.
            // The server then receives params without it rather than a null value.
            JSONObject params = new JSONObject();
            params.put("expert_id_str", expertId);
            params.put("father_order_id", fatherOrderId);
            jsonObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        // The builder calls are in a different order from the other methods, but the resulting
        // request is the same kind: the same five headers, a POST body and the createOrder URL.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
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
                        String res = response.body().string();
                        // The full PayHistoryOrderBean envelope, state included, is what onSuccess
                        // receives on code 0.
                        PayHistoryOrderBean payHistoryOrderBean = new Gson().fromJson(res, PayHistoryOrderBean.class);
                        if (payHistoryOrderBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payHistoryOrderBean);
                        } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired") || 8 == payHistoryOrderBean.getState().getCode()) {
                            // Besides 1302 and "session expired", state code 8 also routes to
                            // onLoginExpired here, and only in this method. Any other non-zero
                            // code falls through to onFail.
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
                    // Exceptions from parsing, from a null state and from the callbacks all end
                    // here. As elsewhere, a throwing onSuccess is followed by onFail.
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * Requests a communication token and hands the data part of a VoiceConnectDataBean to
     * onSuccess.
     */
    public static void getCommToken(String expertId, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // The body is a zero-length JSON-typed payload, so the request stays a POST with the same
        // five headers but carries no fields.
        RequestBody body = RequestBody.create("", JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getCommToken")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    VoiceConnectDataBean askCardsBean = new Gson().fromJson(res, VoiceConnectDataBean.class);
                    // Code 0 passes only getData(); code 1302 or "session expired" goes to
                    // onLoginExpired; everything else, including a thrown exception, goes to
                    // onFail.
                    if (askCardsBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(askCardsBean.getData());
                    } else if (askCardsBean.getState().getCode() == 1302 || askCardsBean.getState().getMsg().equals("session expired")) {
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
     * Asks for the chat status of one expert by sending expert_id. On success it passes the data
     * part of a TalentVoiceStatusBean to onSuccess.
     */
    public static void getExpChatStatus(String expertId, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null expertId removes the key, so the body becomes {}.
            jsonObject.put("expert_id", expertId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getExpChatStatus")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    // A single parse supplies both the state check and the payload, as in
                    // getReAskCards and getCommToken.
                    TalentVoiceStatusBean talentVoiceStatusBean = new Gson().fromJson(res, TalentVoiceStatusBean.class);
                    if (talentVoiceStatusBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        // The inner data object, which may be null, is what the listener receives.
                        // The state envelope is not passed on.
                        httpCallback.onSuccess(talentVoiceStatusBean.getData());
                    } else if (talentVoiceStatusBean.getState().getCode() == 1302 || talentVoiceStatusBean.getState().getMsg().equals("session expired")) {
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
}
