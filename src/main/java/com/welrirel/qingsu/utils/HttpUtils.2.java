/*
 * Static helpers that send the app's HTTP calls with OkHttp and report results through callbacks.
 * Each method builds a body (JSON for the app's own endpoints, form fields for the constellation
 * lookups), adds device identity headers from DeviceObject and, for the user and order calls, the
 * user id and Global.SESSION_TOKEN, then enqueues the call so the method returns at once. Each
 * response body is parsed with Gson into a bean, and that bean's state or error code picks which
 * callback method runs; network errors, unexpected codes and exceptions while parsing all end in a
 * failure callback. User calls also clear stored user data when the server reports an expired
 * session, and checkOrder waits one second on a Handler before sending.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.bean.CheckOrderBean;
import com.welrirel.qingsu.bean.CheckWordBean;
import com.welrirel.qingsu.bean.ConstellationBean;
import com.welrirel.qingsu.bean.ConstellationMonthBean;
import com.welrirel.qingsu.bean.ConstellationWeekBean;
import com.welrirel.qingsu.bean.UpdateUserBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every method reads shared values from Global, DeviceObject and
 * SPUtils when it builds its request, so a changed session token or user id is used by the next
 * request built.
 */
public class HttpUtils {
    /**
     * 获取用户信息
     */
    public static void queryUser(final Context context, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();
        JSONObject json = new JSONObject();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "null");
        // A missing stored id falls back to an empty string, which is still sent as the user_id
        // header.
        String user_id = SPUtils.getString(context, Global.USER_ID_KEY, "");
        // A JSONException here is only printed; the request is still sent with whatever fields
        // were added before it.
        try {
            //创建上传参数
            json.put("role", Global.role[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8 bytes.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json.toString(), mediaType);
        //创建请求方式
        Request request = new Request.Builder()
                .addHeader("user_id", user_id)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/queryUser")
                .build();
        // enqueue returns immediately; the outcome arrives later through onFailure or onResponse
        // below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----queryUser-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception inside, such as a body that is not valid JSON, a missing state
                // object or a callback that throws, is turned into onFail by the catch below.
                try {
                    if (response != null) {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        String reponseStr = response.body().string();
                        UpdateUserBean updateUserBean = new Gson().fromJson(reponseStr, UpdateUserBean.class);
                        // State code 0 means success; for example code 1302 goes to the expired
                        // branch and code 5 to onFail.
                        if (updateUserBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----queryUser-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(updateUserBean);
                        } else if (updateUserBean.getState().getCode() == 1302 || updateUserBean.getState().getMsg().equals("session expired") || (8 == updateUserBean.getState().getCode())) {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                            // Stored user data is cleared before the callback runs, so the handler
                            // already sees the user as logged out.
                            Global.clearUserData(context);
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----queryUser-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----queryUser-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----queryUser-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    public static void updateUser(final Context context, JSONObject modify_data, final HttpCallback...
            httpCallback) {
        // Wraps the caller's modify_data with an operator object holding the role, giving a body
        // like {"operator":{"role":...},"modify_data":{...}}. On success only the bean's data goes
        // to onSuccess, and that data is then stored through Global.setUpdateInfo.
        OkHttpClient client = getOkHttpClient();
        JSONObject jsonOperator = new JSONObject();
        JSONObject jsonParamenters = new JSONObject();
        // Only user_id, read below, is taken from SPUtils for the headers; the session token
        // header comes from Global.SESSION_TOKEN.
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        String user_id = SPUtils.getString(context, Global.USER_ID_KEY, "");
        try {
            //创建上传参数
            jsonOperator.put("role", Global.role[0]);
            // modify_data is nested as given; with org.json a null value removes the key, so the
            // server would then receive only operator.
            jsonParamenters.put("operator", jsonOperator);
            jsonParamenters.put("modify_data", modify_data);
            Logger.i("updateUser--param：" + jsonOperator + "\n" + modify_data + "\n" + jsonParamenters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // The body is the wrapper object, not modify_data alone, so the server reads the changes
        // from the modify_data field.
        RequestBody requestBody = RequestBody.create(jsonParamenters.toString(), mediaType);
        //创建请求方式
        Request request = new Request.Builder()
                .addHeader("user_id", user_id)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/updateUser")
                .build();
        // Same response handling as queryUser except for what reaches onSuccess and the extra
        // storing step.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----updateUser-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String reponseStr = response.body().string();
                        UpdateUserBean updateUserBean = new Gson().fromJson(reponseStr, UpdateUserBean.class);
                        if (updateUserBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateUser-----onResponse: -----请求成功-----");
                            // The callback runs first and the data is stored after it; if
                            // onSuccess throws, storing is skipped and the catch also calls
                            // onFail.
                            httpCallback[0].onSuccess(updateUserBean.getData());
                            Global.setUpdateInfo(context, updateUserBean.getData());
                        } else if (updateUserBean.getState().getCode() == 1302 || updateUserBean.getState().getMsg().equals("session expired") || (8 == updateUserBean.getState().getCode())) {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                            Global.clearUserData(context);
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----updateUser-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----updateUser-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 关键字审核
     */
    public static void checkWord(String word, final HttpCallback... httpCallback) {
        // Sends the word with the third entry of Global.platform so the server can screen it, with
        // no user_id header, and passes the bean's data to onSuccess. There is no expired-session
        // branch here: any nonzero state code goes to onFail.
        OkHttpClient client = getOkHttpClient();
        JSONObject json = new JSONObject();
        try {
            //创建上传参数
            json.put("word", word);
            // Global.platform must have at least three entries, or this index throws before the
            // request is built.
            json.put("platform", Global.platform[2]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json.toString(), mediaType);
        //创建请求方式
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/checkWord")
                .build();
        // Callbacks arrive on OkHttp's worker thread, like the user calls above.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Checks the body rather than the response; with no body the call ends in
                    // onFail.
                    if (response.body() != null) {
                        String reponseStr = response.body().string();
                        CheckWordBean checkWordBean = new Gson().fromJson(reponseStr, CheckWordBean.class);
                        // As with the user calls, only state code 0 counts as success.
                        if (checkWordBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(checkWordBean.getData());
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
     * 当前星座info
     */
    public static void getConstellationInfo(String cons, String type, final HttpCallback...
            httpCallback) {
        // Sends a form-encoded POST to a fixed external constellation URL instead of
        // Global.BASE_URL, so no user or session headers are added. cons is sent as consName and
        // type as type; the whole ConstellationBean goes to onSuccess.
        OkHttpClient client = getOkHttpClient();
        // FormBody encodes the fields as application/x-www-form-urlencoded; a null cons or type
        // throws here, before any request is sent.
        FormBody formBody = new FormBody.Builder()
                .add("consName", cons)
                .add("type", type)
                .add("key", "YOUR_JUHE_API_KEY")
                .build();
        //创建请求方式
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url("http://web.juhe.cn:8080/constellation/getAll")
                .post(formBody)
                .build();
        // onFailure and exceptions both end in onFail; this service has no login-expiry outcome.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getConstellationInfo-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // With no body the call ends in onFail.
                    if (response.body() != null) {
                        String s = response.body().string();
                        ConstellationBean bean = new Gson().fromJson(s, ConstellationBean.class);
                        // This service reports its status in error_code, with 0 for success,
                        // rather than in a state object.
                        if (bean.getError_code() == 0) {
                            Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(bean);
                        } else {
                            Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * week星座信息
     */
    public static void getConstellationWeekInfo(String cons, final HttpCallback...
            httpCallback) {
        // Same request and handling as getConstellationInfo with type fixed to "week", parsed into
        // ConstellationWeekBean instead.
        OkHttpClient client = getOkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("consName", cons)
                .add("type", "week")
                .add("key", "YOUR_JUHE_API_KEY")
                .build();
        //创建请求方式
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url("http://web.juhe.cn:8080/constellation/getAll")
                .post(formBody)
                .build();
        // On success the whole ConstellationWeekBean reaches onSuccess, so callers cast to that
        // type.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getConstellationInfo-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        // A reply that does not match ConstellationWeekBean throws inside the try
                        // and ends in onFail.
                        ConstellationWeekBean bean = new Gson().fromJson(s, ConstellationWeekBean.class);
                        if (bean.getError_code() == 0) {
                            Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(bean);
                        } else {
                            Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * month星座信息
     */
    public static void getConstellationMonthInfo(String cons, final HttpCallback...
            httpCallback) {
        // Same request and handling as getConstellationInfo with type fixed to "month", parsed
        // into ConstellationMonthBean instead.
        OkHttpClient client = getOkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("consName", cons)
                .add("type", "month")
                .add("key", "YOUR_JUHE_API_KEY")
                .build();
        //创建请求方式
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url("http://web.juhe.cn:8080/constellation/getAll")
                .post(formBody)
                .build();
        // On success the whole ConstellationMonthBean reaches onSuccess, so callers cast to that
        // type.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getConstellationInfo-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        // A reply that does not match ConstellationMonthBean throws inside the try
                        // and ends in onFail.
                        ConstellationMonthBean bean = new Gson().fromJson(s, ConstellationMonthBean.class);
                        if (bean.getError_code() == 0) {
                            Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(bean);
                        } else {
                            Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getConstellationInfo-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 查询订单支付状态，延迟一秒后发起请求
     */
    public static void checkOrder(String order_id, String payment, final CheckOrderCallback checkOrderCallback) {
        // Asks the server about an order's payment state and maps the state code to a
        // CheckOrderCallback method: 0 to onSuccess, -1 to onNotFound, 1 to onUnpaid, and any
        // other code or failure to onUnknownError. The JSON body is built at once but the request
        // only one second later, and the header values, including Global.USER_ID and
        // Global.SESSION_TOKEN, are read when the delayed Runnable runs.
        OkHttpClient client = getOkHttpClient();
        JSONObject json = new JSONObject();
        try {
            //创建上传参数
            json.put("order_id", order_id);
            // The payment method is sent as payment_method next to order_id.
            json.put("payment_method", payment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json.toString(), mediaType);
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; otherwise it throws before anything is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //创建请求方式
                Request request = new Request.Builder()
                        .addHeader("user_id", Global.USER_ID)
                        .addHeader("package_name", DeviceObject.getInstance().package_name)
                        .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                        .addHeader("session_token", Global.SESSION_TOKEN)
                        .addHeader("package_name", DeviceObject.getInstance().package_name)
                        .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                        .addHeader("app_name", DeviceObject.getInstance().app_name)
                        .url(Global.BASE_URL + "/api/app/queryOrder")
                        .post(requestBody)
                        .build();
                // The network call itself still runs on OkHttp's threads; only the one-second wait
                // happens on the Handler's thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("Tarot-Android", "-----checkOrder-----onFailure: " + "-----checkOrder-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                        // The null checks on checkOrderCallback let callers pass null when they
                        // don't need the outcome.
                        if (checkOrderCallback != null) {
                            checkOrderCallback.onUnknownError();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read without a null check here; a missing body or state
                        // throws and is reported as onUnknownError.
                        try {
                            String reponseStr = response.body().string();
                            CheckOrderBean checkOrderBean = new Gson().fromJson(reponseStr, CheckOrderBean.class);
                            // Example: state code -1 reaches onNotFound, code 1 onUnpaid, and code
                            // 2 onUnknownError.
                            if (checkOrderBean.getState().getCode() == 0) {
                                Log.i("Tarot-Android", "-----checkOrder-----onResponse: " + "-----checkOrder-----请求成功-----");
                                if (checkOrderCallback != null) {
                                    checkOrderCallback.onSuccess();
                                }
                            } else if (checkOrderBean.getState().getCode() == -1) {
                                Log.i("Tarot-Android", "-----checkOrder-----onResponse: " + "-----checkOrder-----找不到订单-----");
                                if (checkOrderCallback != null) {
                                    checkOrderCallback.onNotFound();
                                }
                            } else if (checkOrderBean.getState().getCode() == 1) {
                                Log.i("Tarot-Android", "-----checkOrder-----onResponse: " + "-----checkOrder-----未支付-----");
                                if (checkOrderCallback != null) {
                                    checkOrderCallback.onUnpaid();
                                }
                            } else {
                                Log.i("Tarot-Android", "-----checkOrder-----onResponse: " + "-----checkOrder-----请求失败-----");
                                if (checkOrderCallback != null) {
                                    checkOrderCallback.onUnknownError();
                                }
                            }
                        } catch (Exception e) {
                            // If a callback method itself throws, this catch runs too, so
                            // onUnknownError can follow another callback for the same request.
                            Log.i("Tarot-Android", "-----checkOrder-----onResponse: " + "-----checkOrder-----请求失败-----Exception-----" + e.getMessage() + "-----");
                            if (checkOrderCallback != null) {
                                checkOrderCallback.onUnknownError();
                            }
                        }
                    }
                });
            }
        }, 1000);

    }

    /**
     * Outcomes of checkOrder, delivered on OkHttp's worker thread after the one-second delay and
     * the request have finished.
     */
    public interface CheckOrderCallback {
        void onSuccess();
        void onNotFound();
        void onUnpaid();
        void onUnknownError();
    }
    /**
     * Result callback for the other methods. What onSuccess receives depends on the method: the
     * whole UpdateUserBean for queryUser, the bean's data for updateUser and checkWord, and the
     * whole constellation bean for the three constellation calls. onLoginExpired is reached only
     * from queryUser and updateUser.
     */
    public interface HttpCallback {
        void onSuccess(Object object);

        void onFail();

        void onLoginExpired();
    }
}
