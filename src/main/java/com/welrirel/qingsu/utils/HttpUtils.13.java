/*
 * Sends JSON POST requests to the app's backend for new-user state, resource lists, recharge
 * rewards, user reports, typed report lists and order creation, all asynchronously through
 * OkHttp's enqueue. Each method builds a body, attaches identity headers from Global and
 * DeviceObject, posts to Global.BASE_URL plus an endpoint path, parses the reply with Gson into a
 * bean, and routes on the bean's state code to HttpCallback. Replies arrive on an OkHttp worker
 * thread rather than the Android main thread. In the varargs methods only the first callback is
 * used, so callers must pass at least one.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.welrirel.qingsu.bean.CreateOrderRespBean;
import com.welrirel.qingsu.bean.NewUserStateBean;
import com.welrirel.qingsu.bean.VoiceTimeRecordDetailBean;
import com.welrirel.qingsu.bean.report.TestReportsBean;
import com.welrirel.qingsu.bean.report.UserReportsBean;
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Each request outcome reaches one of these methods on OkHttp's background thread, so a
     * receiver that touches views has to switch to the main thread itself; if onSuccess throws
     * inside onResponse, the catch block calls onFail as well.
     */
    public interface HttpCallback{
        void onSuccess(Object data);
        void onFail();
        void onLoginExpired();
    }

    /**
     * Posts an empty object, with identity carried only in headers, and hands the bean's data to
     * onSuccess; unlike the other methods, state code 1077 counts as success alongside 0.
     */
    public static void getNewUserStateRequest(final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = RequestBody.create("{}",MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getNewUserState")
                .build();
        // enqueue returns at once, so this method returns before any callback runs and gives the
        // caller nothing to cancel or wait on.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getNewUserStateRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // Reached for connection errors, timeouts and cancellation, before any reply body
                // exists.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception while reading or parsing, such as malformed JSON or a reply
                // without a state object, falls to the catch below and ends in onFail.
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        // OkHttp lets a response body be read only once, so the string is consumed
                        // straight into Gson and not kept.
                        NewUserStateBean newUserStateBean = gson.fromJson(response.body().string(),NewUserStateBean.class);
                        // Example: a state of {"code":1077} calls onSuccess with getData(), while
                        // {"code":5} falls through to the next checks.
                        if(newUserStateBean.getState().getCode()==0||newUserStateBean.getState().getCode()==1077){
                            Log.i("Tarot-Android", "-----getNewUserStateRequest-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(newUserStateBean.getData());
                        }else if(newUserStateBean.getState().getCode()==1302||newUserStateBean.getState().getMsg().equals("session expired")||8==newUserStateBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----getNewUserStateRequest-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        }else{
                            Log.i("Tarot-Android", "-----getNewUserStateRequest-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----getNewUserStateRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----getNewUserStateRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    /**
     * Sends the list of resource types and a status filter; example: types {1,3} and status 0 give
     * the body {"resource_type_list":[1,3],"resource_status":0}.
     */
    public static void getUserKindsResourceRequest(int[] resource_type_list, int resource_status, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's org.json JSONArray accepts a primitive int array here and copies each
            // element into the JSON list.
            jsonObject.put("resource_type_list", new JSONArray(resource_type_list));
            jsonObject.put("resource_status", resource_status);
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(),mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserKindsResource")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserKindsResourceRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Checks the body rather than the response, so a reply without a body goes
                    // straight to onFail.
                    if(response.body()!=null){
                        Gson gson = new Gson();
                        GetUserKindsResourceBean getUserKindsResourceBean = gson.fromJson(response.body().string(),GetUserKindsResourceBean.class);
                        // Only code 0 counts as success here; 1077 is not accepted as it is for
                        // the new-user state.
                        if(getUserKindsResourceBean.getState().getCode()== 0){
                            Log.i("Tarot-Android", "-----getUserKindsResourceRequest-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(getUserKindsResourceBean.getData());
                        }else if(getUserKindsResourceBean.getState().getCode()==1302||getUserKindsResourceBean.getState().getMsg().equals("session expired")||8==getUserKindsResourceBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----getUserKindsResourceRequest: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        }else{
                            Log.i("Tarot-Android", "-----getUserKindsResourceRequest-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----getUserKindsResourceRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----getUserKindsResourceRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    /**
     * Posts an empty object to the recharge reward endpoint and delivers the data part of the
     * parsed reply to onSuccess.
     */
    public static void getUserRechargeRewardRequest(int startY, int endY, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = RequestBody.create("{}",MediaType.parse("application/json;charset=utf-8"));
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getRechargeRewardList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserRechargeRewardRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        // The whole reply text is parsed in one go; the success test below looks
                        // only at the state code, not at whether data is present.
                        VoiceTimeRecordDetailBean voiceTimeRecordDetailBean = gson.fromJson(response.body().string(),VoiceTimeRecordDetailBean.class);
                        if(voiceTimeRecordDetailBean.getState().getCode() == 0){
                            Log.i("Tarot-Android", "-----getUserRechargeRewardRequest-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(voiceTimeRecordDetailBean.getData());
                        }else if(voiceTimeRecordDetailBean.getState().getCode()==1302||voiceTimeRecordDetailBean.getState().getMsg().equals("session expired")||8==voiceTimeRecordDetailBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----getUserRechargeRewardRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----getUserRechargeRewardRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    /**
     * Sends a single field; example: reportType 2 gives the body {"report_type":2}.
     */
    public static void getUserReportsRequest(int reportType, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("report_type", reportType);
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(),mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserReports")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserReportsRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        // The parsed bean's data, not the bean itself, is what onSuccess receives.
                        UserReportsBean userReportsBean = gson.fromJson(response.body().string(),UserReportsBean.class);
                        if(userReportsBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----getUserReportsRequest-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(userReportsBean.getData());
                        }else if(userReportsBean.getState().getCode()==1302||userReportsBean.getState().getMsg().equals("session expired")||8==userReportsBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        }else{
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----getUserReportsRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----getUserReportsRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * Sends {"typeList":[...]} built from the given strings, e.g. {"a","b"} gives
     * {"typeList":["a","b"]}; only the package and app headers are attached, with no session token
     * or user id.
     */
    public static void getTypesReportListRequest(String[] typeList, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeList", new JSONArray(typeList));
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(),mediaType);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getTypesReportList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getTypesReportListRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // Network failures end in onFail just as in the authenticated requests.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        TestReportsBean testReportsBean = gson.fromJson(response.body().string(),TestReportsBean.class);
                        // There is no login-expired branch, so every nonzero code, 1302 and 8
                        // included, ends in onFail.
                        if(testReportsBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----getTypesReportListRequest-----onResponse: -----请求成功-----");
                            // Only the first element of the data list is passed on; an empty list
                            // raises IndexOutOfBoundsException and a missing list a
                            // NullPointerException, both caught below and turned into onFail.
                            httpCallback[0].onSuccess(testReportsBean.getData().get(0));
                        }else{
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----getTypesReportListRequest-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----getTypesReportListRequest-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }





    /**
     * Builds an order body from the item id, card string and question text, adds fixed
     * payment_method and order_platform values plus the device's Android id, and passes the whole
     * parsed reply to onSuccess.
     */
    public static void createOrder(final Activity activity, int item_id, String card_str, String question_des, JSONObject params, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id",item_id);
            jsonObject.put("card_str",card_str);
            jsonObject.put("payment_method","CONCURRENTAPP");
            jsonObject.put("order_platform","app-android");
            // The activity serves only as the context for reading the Android id; it is not used
            // after the body is built.
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des",question_des);
            // When params is null the key is left out entirely rather than sent as JSON null.
            if (params != null) {
                jsonObject.put("params",params);
            }
        }catch (JSONException e){
            // A JSON error is only printed, and the order is still posted with the fields added so
            // far.
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(),mediaType);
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
                    if(response != null){
                        Gson gson = new Gson();
                        CreateOrderRespBean createOrderRespBean = gson.fromJson(response.body().string(),CreateOrderRespBean.class);
                        if(createOrderRespBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            // The full bean, state included, is handed over rather than just its
                            // data, unlike the report and resource requests.
                            httpCallback[0].onSuccess(createOrderRespBean);
                        }else if(createOrderRespBean.getState().getCode()==1302||createOrderRespBean.getState().getMsg().equals("session expired")||8==createOrderRespBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        }else{
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else{
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    /**
     * Posts the caller's JSON object unchanged to the same order endpoint as createOrder, adding
     * none of its fixed fields; params must not be null, since its toString runs before the
     * request is built.
     */
    public static void createOrderUniversal(final Activity activity, JSONObject params, final HttpCallback httpCallback, final CreateOrderFailCallback... createOrderFailCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // The body is exactly params serialized, so the caller must supply item_id, payment fields
        // and the rest itself.
        RequestBody requestBody = RequestBody.create(params.toString(),mediaType);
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
                // On every failure path HttpCallback.onFail runs first and the first
                // CreateOrderFailCallback second, so at least one fail callback must be passed.
                httpCallback.onFail();
                // A network failure hands the fail callback the OkHttp Call, which the receiver
                // can inspect or retry.
                createOrderFailCallback[0].onFail(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        CreateOrderRespBean createOrderRespBean = gson.fromJson(response.body().string(),CreateOrderRespBean.class);
                        // Success touches only HttpCallback; the fail callback is not called.
                        if(createOrderRespBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback.onSuccess(createOrderRespBean);
                        }else if(createOrderRespBean.getState().getCode()==1302||createOrderRespBean.getState().getMsg().equals("session expired")||8==createOrderRespBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            // Session expiry notifies only HttpCallback; the fail callback is not
                            // told, so its receiver should not expect every non-success outcome.
                            httpCallback.onLoginExpired();
                        }else{
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback.onFail();
                            // A server-side rejection passes the parsed bean, letting the receiver
                            // read the state code and message.
                            createOrderFailCallback[0].onFail(createOrderRespBean);
                        }
                    }else{
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback.onFail();
                        // A missing response is signalled with null, which is how a receiver tells
                        // this case apart from the others.
                        createOrderFailCallback[0].onFail(null);
                    }
                }catch (Exception e){
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                    // A parsing or callback exception is passed as the Exception object itself.
                    createOrderFailCallback[0].onFail(e);
                }
            }
        });
    }

    /**
     * Receives a value whose type depends on the failure: the Call on a network error, the
     * CreateOrderRespBean on a nonzero state, null on a missing response, or the Exception on a
     * parsing error, so receivers distinguish them with instanceof and null checks.
     */
    public interface CreateOrderFailCallback{
        void onFail(Object data);
    }



}
