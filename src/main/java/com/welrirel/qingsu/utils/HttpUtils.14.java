/*
 * Sends the app's JSON requests over OkHttp and reports each result through the HttpCallback
 * interface. Every public method builds a client with getOkHttpClient, puts its arguments into a
 * JSONObject body, adds identity headers read from Global and DeviceObject at call time, and
 * enqueues the call so it returns at once. When the reply arrives on an OkHttp worker thread, Gson
 * maps the body to a bean, and the bean's state code picks which callback method runs. Callers
 * must pass at least one callback, because only the first element of the varargs array is ever
 * used. None of the methods keep state between calls.
 */
package com.welrirel.qingsu.utils;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.CommonBean;
import com.welrirel.qingsu.bean.GetRiskConfigBean;
import com.welrirel.qingsu.bean.report.AstroLuckResp;
import com.welrirel.qingsu.bean.reward.AvailableRewardBean;
import com.welrirel.qingsu.bean.reward.EvaluateListBean;
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean;
import com.welrirel.qingsu.bean.reward.RewardBean;
import com.welrirel.qingsu.bean.reward.RewardRankingBean;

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

public class HttpUtils {

    /**
     * Receiver for the outcome of one request; exactly one of its methods is called per request,
     * from OkHttp's background thread, so any UI work must be moved to the main thread by the
     * implementer.
     */
    public interface HttpCallback {
        /**
         * The runtime type of data depends on the method that was called: most pass the bean's
         * getData() result, but getRiskConfig passes the whole GetRiskConfigBean, so the receiver
         * must cast to match.
         */
        void onSuccess(Object data);

        /**
         * Called for transport errors, a non-zero state code, a null response and any exception
         * thrown while parsing, so it also covers malformed or empty bodies.
         */
        void onFail();

        /**
         * Only getRiskConfig calls this; every other method reports an expired session through
         * onFail like any other non-zero code.
         */
        void onLoginExpired();
    }

    /**
     * 获取占卜结果
     */
    public static void getTestResultRequest(int report_type, int report_id, HttpCallback... httpCallbacks) {
        // The client comes from getOkHttpClient on every call, so client settings such as timeouts
        // are whatever that method supplies.
        OkHttpClient okHttpClient = getOkHttpClient();

        // Values are added one by one, and if one put fails the rest are skipped but the request
        // is still sent with the keys added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("report_type", report_type);
            jsonObject.put("report_id", report_id);
            // The action value is a fixed 1 for every call, whatever the arguments.
            jsonObject.put("action", 1);
        } catch (JSONException e) {
            // A JSONException is only printed, so a failed body build never reaches the callback.
            e.printStackTrace();
        }
        // The charset in the media type makes RequestBody.create encode the JSON string as UTF-8.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        // Header values are read from Global and the DeviceObject singleton when the builder runs,
        // so a login that updates USER_ID or SESSION_TOKEN must finish first. OkHttp checks header
        // values as they are added, so a null or non-ASCII value throws here, on the caller's
        // thread, and no callback runs.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getTestResult")
                .build();
        // enqueue returns at once; the result arrives later on a dispatcher thread through one of
        // the two overrides below.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors, timeouts and cancelled calls, all of which the
                // caller sees only as onFail.
                Log.i("Tarot-Android", "-----getTestResultRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try covers both parsing and the state check, so a body that is not valid
                // JSON, or a bean whose state is missing, ends in onFail instead of crashing the
                // worker thread.
                try {
                    // A null response is treated as a failure, not as an empty success.
                    if (response != null) {
                        // string() reads the whole body into memory and can be called only once
                        // per response. Gson returns null for an empty body, and the next
                        // getState() call then throws; the catch below turns that into onFail.
                        AstroLuckResp astroLuckResp = new Gson().fromJson(response.body().string(), AstroLuckResp.class);
                        // Only state code 0 counts as success. For example, a reply with code 0
                        // calls onSuccess with data, while code 1302 or any other value goes to
                        // onFail.
                        if (astroLuckResp.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getTestResultRequest-----onResponse: -----请求成功-----");
                            // Only the data part of the reply goes to the caller; the state object
                            // is dropped once it has been checked.
                            httpCallbacks[0].onSuccess(astroLuckResp.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getTestResultRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    // Any exception text is logged, and the caller only sees onFail with no
                    // detail.
                    Log.i("Tarot-Android", "-----getTestResultRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 获取网络管控
     */
    public static void getRiskConfig(Context context, HttpCallback... httpCallbacks) {
        // Unlike the other methods, this request has no post call and no headers, so OkHttp sends
        // a plain GET; the empty JSON body built below is never attached.
        OkHttpClient okHttpClient = getOkHttpClient();

        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        // The last path segment joins package name, package version and Global.GET_APP_FROM with
        // underscores. For example, values pkg, 3 and web give the segment pkg_3_web.
        Request request = new Request.Builder()
                .url(Global.RISK_TEST_CONFIG + "/v1/api/getTimestamp/" + DeviceObject.getInstance().package_name + "_" + DeviceObject.getInstance().package_ver + "_" + Global.GET_APP_FROM)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures here go to onFail, not onLoginExpired, so an offline device is
                // never treated as logged out.
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // Unlike the other methods, the whole bean is passed on success, so the
                        // receiver can read both state and data.
                        GetRiskConfigBean getRiskConfigBean = new Gson().fromJson(response.body().string(), GetRiskConfigBean.class);
                        if (getRiskConfigBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(getRiskConfigBean);
                        } else if (getRiskConfigBean.getState().getCode() == 1302 || getRiskConfigBean.getState().getMsg().equals("session expired") || 8 == getRiskConfigBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallbacks[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 获取礼物道具
     */
    public static void getRewardItemRequest(HttpCallback... httpCallbacks) {
        // No arguments are sent; the body is the empty JSON object {}, posted with the usual
        // identity headers.
        OkHttpClient okHttpClient = getOkHttpClient();

        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getRewardItem")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getRewardItemRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // The reply is mapped to RewardBean, and only its data is passed to
                        // onSuccess.
                        RewardBean rewardBean = new Gson().fromJson(response.body().string(), RewardBean.class);
                        if (rewardBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getRewardItemRequest-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(rewardBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getRewardItemRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getRewardItemRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 获取礼物榜
     */
    public static void getRewardRankingRequest(String expert_id, HttpCallback... httpCallbacks) {
        // Android's JSONObject drops the key when it is put with a null value, so a null expert_id
        // sends {} instead of an expert_id of null.
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", expert_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getRewardRanking")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getRewardRankingRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // Success passes RewardRankingBean's data; the receiver must cast it to
                        // the type that bean's getData returns.
                        RewardRankingBean rewardRankingBean = new Gson().fromJson(response.body().string(), RewardRankingBean.class);
                        if (rewardRankingBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getRewardRankingRequest-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(rewardRankingBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getRewardRankingRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getRewardRankingRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 打赏
     */
    public static void rewardRequest(String receiver_id, int reward_kind, int num, HttpCallback... httpCallbacks) {
        // Posts the number and kind of items sent to receiver_id. The values go to the server as
        // given, so checks such as num being positive are left to the caller or the server.
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reward_kind", reward_kind);
            jsonObject.put("num", num);
            // If receiver_id is null, Android's JSONObject leaves the key out of the body.
            jsonObject.put("receiver_id", receiver_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/reward")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----rewardRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // The reply is parsed with the shared CommonBean type, whatever the local
                        // name suggests, and success passes its data, which may be empty for this
                        // call.
                        CommonBean rewardBean = new Gson().fromJson(response.body().string(), CommonBean.class);
                        if (rewardBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----rewardRequest-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(rewardBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            // A refused reward, for example a non-zero code returned by the
                            // server, looks the same to the caller as a network failure.
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----rewardRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----rewardRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 获取会话信息
     */
    public static void getImChatInfoRequest(String s_id, String b_id, int send_type, HttpCallback... httpCallbacks) {
        // s_id and b_id are sent under the same names as the parameters; send_type is sent as an
        // int.
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_id", s_id);
            // A null s_id or b_id leaves that key out of the body instead of sending a JSON null.
            jsonObject.put("b_id", b_id);
            jsonObject.put("send_type", send_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getImChatInfo")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getImChatInfoRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // Success passes ImChatInfoDataBean's data, not the bean itself.
                        ImChatInfoDataBean imChatInfoDataBean = new Gson().fromJson(response.body().string(), ImChatInfoDataBean.class);
                        if (imChatInfoDataBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getImChatInfoRequest-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(imChatInfoDataBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getImChatInfoRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getImChatInfoRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 获取可用礼物列表
     */
    public static void getAvailableRewardListRequest(int reward_kind, HttpCallback... httpCallbacks) {
        // Sends reward_kind as an int in the body, so the server filters the available items by
        // kind.
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reward_kind", reward_kind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getAvailableRewardList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAvailableRewardListRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // The reply maps to AvailableRewardBean. A reply with code 0 and no data
                        // still calls onSuccess, with whatever getData returns.
                        AvailableRewardBean availableRewardBean = new Gson().fromJson(response.body().string(), AvailableRewardBean.class);
                        if (availableRewardBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getAvailableRewardListRequest-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(availableRewardBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getAvailableRewardListRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getAvailableRewardListRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 获取评价列表
     */
    public static void getEvaluateListRequest(String expert_id, HttpCallback... httpCallbacks) {
        // Same body shape as getRewardRankingRequest, with only the expert_id key, but posted to
        // the evaluate-list path and parsed into EvaluateListBean.
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expert_id", expert_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getEvaluateList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getEvaluateListRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // A body that cannot be mapped to EvaluateListBean throws inside Gson and
                        // ends in the catch below as onFail.
                        EvaluateListBean evaluateListBean = new Gson().fromJson(response.body().string(), EvaluateListBean.class);
                        if (evaluateListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getEvaluateListRequest-----onResponse: -----请求成功-----");
                            // The evaluation data is passed as an Object, so the receiver must
                            // cast it to the type EvaluateListBean's getData returns.
                            httpCallbacks[0].onSuccess(evaluateListBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getEvaluateListRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getEvaluateListRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    // As in every method, an exception thrown by the receiver's own onSuccess also
                    // lands in this catch, so onFail can run after onSuccess has already started.
                    httpCallbacks[0].onFail();
                }
            }
        });
    }


}
