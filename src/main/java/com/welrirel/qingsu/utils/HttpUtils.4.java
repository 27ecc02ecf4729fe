/*
 * Sends the app's order, report and wallet requests to the backend as JSON POSTs over OkHttp and
 * reports each outcome through a callback. Each static method builds a JSON body, adds the same
 * identity headers read from Global and DeviceObject at call time, and enqueues the call, so it
 * returns at once and results arrive later on an OkHttp worker thread. Replies are parsed with
 * Gson, and the state code inside the body, not the HTTP status, chooses the callback. Most
 * methods treat code 0 as success, 1302 or the message "session expired" as an expired login, and
 * anything else as failure. checkFTOrder and getWalletDetails use their own code mappings.
 */
package com.welrirel.qingsu.utils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.BaseBean;
import com.welrirel.qingsu.bean.FTCheckOrderBeanResp;
import com.welrirel.qingsu.bean.FTCreateOrderBeanResp;
import com.welrirel.qingsu.bean.FTReportDetailBeanResp;
import com.welrirel.qingsu.bean.FTReportListBeanResp;
import com.welrirel.qingsu.bean.RechargeDetailsBean;
import com.welrirel.qingsu.bean.WalletBalanceBean;
import com.welrirel.qingsu.bean.WallletPayBean;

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
 * Has no fields of its own; the user, token and device values come from Global and DeviceObject
 * each time a request is built, so changing them affects only requests built afterwards.
 */
public class HttpUtils {

    /**
     * 自定义HTTP请求回调接口,包括成功、失败和登录过期回调
     */
    public interface HttpCallback {
        /**
         * The runtime type of bean depends on the method: a whole response bean for order and
         * report calls, the data part for getWalletDetails, and the balance value for walletPay
         * and queryWalletBalance. Callers must cast to match.
         */
        void onSuccess(Object bean);
        /**
         * Called for transport errors, unhandled state codes and any exception thrown while
         * reading or parsing the reply.
         */
        void onFail();
        /**
         * Fired only by methods that check for an expired session; which codes count as expired
         * differs by method.
         */
        void onLoginExpired();
    }

    /**
     * 自定义检查订单回调接口
     */
    public interface CheckOrderCallback {
        /**
         * Called for state 0 only and carries no data; like the others, it runs on OkHttp's worker
         * thread.
         */
        void onSuccess();
        /**
         * Called when the reply's state code is -1.
         */
        void onNotFound();
        /**
         * Called when the reply's state code is 1.
         */
        void onUnpaid();
        /**
         * Called for every other state code, including 1302, and also for network failures and
         * parse exceptions, so these cases cannot be told apart.
         */
        void onUnknownError();
    }

    /**
     * Creates an order for itemId and passes the parsed FTCreateOrderBeanResp to
     * httpCallback.onSuccess. For example, itemId 3 with payMethod "WALLET" yields a body with
     * item_id 3, payment_method "WALLET", order_platform "app-android" and params
     * {"flash_question_id": questionId}. httpCallback must not be null.
     */
    public static void createFTOrder(String androidId, String questionId, String question, String card, String payMethod,int itemId,final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key, so a null question,
            // card, payMethod or androidId is left out of the body instead of being sent as JSON
            // null. The keys are non-null literals, so the JSONException catch is not expected to
            // fire; if it did, the partly built body would still be sent.
            jsonObject.put("item_id", itemId);
            jsonObject.put("question_des", question);
            jsonObject.put("card_str", card);
            jsonObject.put("payment_method", payMethod);
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", androidId);
            // questionId goes in a nested "params" object, not at the top level next to the other
            // fields.
            JSONObject jsonObjectInner = new JSONObject();
            jsonObjectInner.put("flash_question_id", questionId);
            jsonObject.put("params", jsonObjectInner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonObject.toString();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        requestBody = RequestBody.create(json, type);

        // OkHttp rejects null header values, so Global.USER_ID, Global.SESSION_TOKEN and the
        // DeviceObject fields must be set before this is called; otherwise the builder throws in
        // the caller's thread before anything is enqueued.
        Request request = new Request.Builder()
                .url(Global.BASE_URL+"/api/app/createOrder")
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        // enqueue returns immediately. The callbacks run on OkHttp's dispatcher thread, not the
        // Android main thread, so any UI work in httpCallback must be posted back to the main
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----createFTOrder-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body once and closes it. The text is therefore kept
                    // in result and parsed twice, because the body cannot be read a second time.
                    String result = response.body().string();
                    // The reply is parsed as BaseBean first only to read the state. The typed bean
                    // is parsed only on success. A non-2xx HTTP response whose body is JSON is
                    // still routed by its state code. If getState returns null, the
                    // NullPointerException is caught below and becomes onFail.
                    BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                    if (bean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求成功-----");

                        FTCreateOrderBeanResp beanResp = new Gson().fromJson(result, FTCreateOrderBeanResp.class);

                        httpCallback.onSuccess(beanResp);

                    } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired")) {
                        // This branch runs when the code is 1302, or when the message is exactly
                        // "session expired" whatever the code. If the code is not 1302 and the
                        // message is null, equals throws and the catch reports onFail instead.
                        Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        // Covers every other code; for example, state code 1 ends here as onFail.
                        Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    // The try also wraps the httpCallback calls, so an exception thrown inside
                    // onSuccess or onLoginExpired makes the same callback receive onFail as well.
                    Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Checks the state of an order and maps the reply onto CheckOrderCallback: 0 to onSuccess, -1
     * to onNotFound, 1 to onUnpaid, and any other code to onUnknownError. Unlike the other
     * methods, it accepts a null callback; each call is guarded, so the request still runs and its
     * result is dropped.
     */
    public static void checkFTOrder(String orderId, String paymentMethod,final CheckOrderCallback checkOrderCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("payment_method", paymentMethod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonObject.toString();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        requestBody = RequestBody.create(json, type);

        // Posts to the same path as getFTReportDetail. The difference is that this call also sends
        // payment_method and only reads the state code.
        Request request = new Request.Builder()
                .url(Global.BASE_URL+"/api/app/getFlashResult")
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
                Log.i("Tarot-Android", "-----checkFTOrder-----onFailure: -----checkOrder-----请求失败-----e-----" + e.getMessage() + "-----");
                if (checkOrderCallback != null) {
                    // A network failure is reported the same way as an unexpected state code.
                    checkOrderCallback.onUnknownError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    // The reply is parsed directly as FTCheckOrderBeanResp, with no BaseBean step.
                    // There is no expired-login branch here, so a 1302 reply reaches
                    // onUnknownError.
                    FTCheckOrderBeanResp bean = new Gson().fromJson(result, FTCheckOrderBeanResp.class);
                    if (bean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----checkFTOrder-----onResponse: -----checkOrder-----请求成功-----");
                        if (checkOrderCallback != null) {
                            checkOrderCallback.onSuccess();
                        }
                    } else if (bean.getState().getCode() == -1) {
                        Log.i("Tarot-Android", "-----checkFTOrder-----onResponse: -----checkOrder-----找不到订单-----");
                        if (checkOrderCallback != null) {
                            checkOrderCallback.onNotFound();
                        }
                    } else if(bean.getState().getCode()==1){
                        Log.i("Tarot-Android", "-----checkFTOrder-----onResponse: -----checkOrder-----未支付-----");
                        if (checkOrderCallback != null) {
                            checkOrderCallback.onUnpaid();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----checkFTOrder-----onResponse: -----checkOrder-----请求失败-----");
                        if (checkOrderCallback != null) {
                            checkOrderCallback.onUnknownError();
                        }
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----checkFTOrder-----onResponse: -----checkOrder-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    if (checkOrderCallback != null) {
                        checkOrderCallback.onUnknownError();
                    }
                }
            }
        });
    }

    /**
     * Fetches the result for one order by sending only order_id. On state 0 it parses the same
     * reply text as FTReportDetailBeanResp and passes it to httpCallback. The error handling
     * follows createFTOrder.
     */
    public static void getFTReportDetail(String orderId, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonObject.toString();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        requestBody = RequestBody.create(json, type);

        Request request = new Request.Builder()
                .url(Global.BASE_URL+"/api/app/getFlashResult")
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
                Log.i("Tarot-Android", "-----getFTReportDetail-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                    if (bean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getFTReportDetail-----onResponse: -----请求成功-----");

                        FTReportDetailBeanResp beanResp = new Gson().fromJson(result, FTReportDetailBeanResp.class);

                        httpCallback.onSuccess(beanResp);

                    } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getFTReportDetail-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getFTReportDetail-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTReportDetail-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Fetches the order list with no parameters, so which orders come back depends only on the
     * user and session headers. On state 0 the reply is parsed as FTReportListBeanResp.
     */
    public static void getFTReportList(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // The body is the literal JSON object "{}". Only the content type and charset are set
        // here.
        RequestBody requestBody = RequestBody.create("{}",MediaType.parse("application/json;charset=utf-8"));

        Request request = new Request.Builder()
                .url(Global.BASE_URL+"/api/app/getFlashOrderList")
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
                Log.i("Tarot-Android", "-----getFTReportListonFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                    if (bean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getFTReportListonResponse: -----请求成功-----");

                        FTReportListBeanResp beanResp = new Gson().fromJson(result, FTReportListBeanResp.class);

                        httpCallback.onSuccess(beanResp);

                    } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getFTReportListonResponse-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getFTReportListonResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTReportListonResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Requests one page of wallet records and passes RechargeDetailsBean.getData() to the first
     * callback. Callers must pass at least one callback; only httpCallbacks[0] is ever used, and
     * any others are ignored.
     */
    public static void getWalletDetails(int pageNum,int pageSize, final HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNum and pageSize are sent unchecked; for example, pageNum 1 and pageSize 20
            // produce {"page_num":1,"page_size":20}.
            jsonObject.put("page_num", pageNum);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonObject.toString();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        requestBody = RequestBody.create(json, type);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id",Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/v1/api/app/getWalletDetails")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        // Parsed straight into RechargeDetailsBean. There are only two outcomes,
                        // code 0 or anything else, so onLoginExpired is never called and a 1302
                        // reply becomes onFail.
                        RechargeDetailsBean bean = new Gson().fromJson(result, RechargeDetailsBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                            // Only the data part is passed on, not the whole bean with its state.
                            httpCallbacks[0].onSuccess(bean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * Pays order orderId from the wallet, with payment_method fixed to "WALLET". On success the
     * first callback receives the wallet balance from the reply. As in getWalletDetails, at least
     * one callback is required and only the first is used.
     */
    public static void walletPay(String orderId, final HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payment_method", "WALLET");
            jsonObject.put("order_id", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonObject.toString();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        requestBody = RequestBody.create(json, type);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id",Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/walletPay")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        WallletPayBean bean = new Gson().fromJson(result, WallletPayBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // The success value is the balance returned in data, not any order
                            // details; its type is whatever WallletPayBean's data declares.
                            httpCallbacks[0].onSuccess(bean.getData().getBalance());
                        } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired") || 8 == bean.getState().getCode()) {
                            // Here, and in queryWalletBalance, code 8 also counts as an expired
                            // login, along with 1302 and the "session expired" message. The other
                            // methods send code 8 to onFail.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallbacks[0].onLoginExpired();
                        }else {
                            // Any other code, or a reply whose data is missing on success (the
                            // exception is caught below), ends in onFail.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }

                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * Reads the current wallet balance and passes the balance value to the first callback. The
     * user is identified only by the headers. At least one callback is required and only the first
     * is used.
     */
    public static void queryWalletBalance(final HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = "";
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        // The body is an empty string sent with a JSON content type, unlike getFTReportList, which
        // sends "{}".
        requestBody = RequestBody.create(json, type);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id",Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/queryWalletBalance")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        WalletBalanceBean bean = new Gson().fromJson(result, WalletBalanceBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // If the reply has state 0 but no data, getData() returns null, the
                            // resulting exception is caught, and the call ends in onFail instead
                            // of onSuccess.
                            httpCallbacks[0].onSuccess(bean.getData().getBalance());
                        } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired") || 8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallbacks[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallbacks[0].onFail();
                        }

                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallbacks[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

}
