package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welrirel.qingsu.activity.SplashActivity;
import com.welrirel.qingsu.bean.CommunityResponseBean;
import com.welrirel.qingsu.bean.ConsultResponseBean;
import com.welrirel.qingsu.bean.IndentDetailResponseBean;
import com.welrirel.qingsu.bean.NewUserStateBean;
import com.welrirel.qingsu.bean.login.LoginBean;
import com.welrirel.qingsu.bean.login.ShanQuSmsResqBean;
import com.welrirel.qingsu.bean.login.SmsBean;
import com.superera.SupereraAnalysisSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
    private static final String TAG = "Tarot-Android";

    public static final int STATE_REQUEST_LOADING = 1;

    public static final int STATE_REQUEST_IDLE = 0;

    public interface HttpCallback {
        void onSuccess(Object data);
        void onFail();
        void onLoginExpired();
    }

    public static void getMyConsultations(final Context context, String userId, int queryStatus, String serviceOrder, int pageNum, final int pageSize, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();

        JSONObject json = new JSONObject();

        try {
            json.put("status", queryStatus);
            json.put("order_type", serviceOrder);
            json.put("page_num", pageNum);
            json.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(json.toString(), mediaType);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id", userId)
                .addHeader("package_name",DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL+"/api/app/getTalkOrderList")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "-----getMyConsultations-----onFailure: -----请求失败-----e-----"+e.getMessage()+"-----");
               httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body()!=null){
                        ConsultResponseBean responseBody = new Gson().fromJson(response.body().string(), ConsultResponseBean.class);
                        int code = responseBody.getState().getCode();
                        if (0 == code){
                            httpCallback[0].onSuccess(responseBody.getData());
                        } else if (1302 == code || responseBody.getState().getMsg().equals("session expired") || 8 == responseBody.getState().getCode()) {
                            Log.i(TAG, "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        }else {
                           Log.i(TAG, "-----getMyConsultations-----onResponse: -----请求失败-----返回的state不为0-----");
                           httpCallback[0].onFail();
                        }
                    }else {
                        Log.i(TAG, "-----getMyConsultations-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i(TAG, "-----getMyConsultations-----onResponse: -----请求失败-----Exception-----"+e.getMessage()+"-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    public static void getCommunities(final Context context, String userId, int pageNum, int pageSize, boolean isNormalUI, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();

        JSONObject json = new JSONObject();

        try {
            json.put("user_id", userId);
            json.put("page_num", pageNum);
            json.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(json.toString(), mediaType);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name",DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL+"/api/app/getSharedTalkOrderList")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "-----getCommunities-----onFailure: -----请求失败-----e-----"+e.getMessage()+"-----");
               httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body()!=null){
                        Global.isNormalUI = isNormalUI;
                        CommunityResponseBean responseBody = new Gson().fromJson(response.body().string(), CommunityResponseBean.class);
                        int code = responseBody.getState().getCode();
                        if (0 == code){
                            httpCallback[0].onSuccess(responseBody.getData());
                        }else if (8 == responseBody.getState().getCode()) {
                            Log.i(TAG, "-----getCommunities-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        }else {
                            Log.i(TAG, "-----getCommunities-----onResponse: -----请求失败-----返回的state不为1-----");
                            httpCallback[0].onFail();
                        }
                    }else {
                        Log.i(TAG, "-----getCommunities-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i(TAG, "-----getCommunities-----onResponse: -----请求失败-----Exception-----"+e.getMessage()+"-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    //获取订单详情
    public static void getIndentDetail(final Activity activity, String userId, String orderId, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();

        JSONObject json = new JSONObject();

        try {
            json.put("user_id", userId);
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(json.toString(), mediaType);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name",DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL +"/api/app/getTalkDetails")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "-----getIndentDetail-----onFailure: -----请求失败-----e-----"+e.getMessage()+"-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body()!=null){
                        IndentDetailResponseBean responseBody = new Gson().fromJson(response.body().string(), IndentDetailResponseBean.class);
                        int code = responseBody.getState().getCode();
                        if (0 == code){
                            httpCallback[0].onSuccess(responseBody.getData());
                        }else if (8 == responseBody.getState().getCode()) {
                            Log.i(TAG, "-----getIndentDetail-----onResponse: -----请求失败-----登录信息过期-----");
                           httpCallback[0].onLoginExpired();
                        }else {
                           Log.i(TAG, "-----getIndentDetail-----onResponse: -----请求失败-----返回的state不为1-----");
                           httpCallback[0].onFail();
                        }
                    }else {
                        Log.i(TAG, "-----getIndentDetail-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i(TAG, "-----getIndentDetail-----onResponse: -----请求失败-----Exception-----"+e.getMessage()+"-----");
                    httpCallback[0].onFail();
                }
            }
        });

    }

    public static void sendSms_ShanQu(String phoneNum, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();

        JSONObject json = new JSONObject();

        String account = "YOUR_SMS_ACCOUNT";
        String password = "YOUR_SMS_PASSWORD";

        try {
            json.put("account", account);
            json.put("password", password);
            json.put("msg", "【准准倾诉】 你的验证码： 9527，有效时间：5 分钟。如非本人操作，请忽略本短信。");
            json.put("phone", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(json.toString(), mediaType);

        Request request = new Request.Builder()
                .addHeader("session_token",Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name",DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url("http://smssh1.253.com/msg/send/json")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "-----onFailure: -----请求失败-----e-----"+e.getMessage()+"-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null){
                        ShanQuSmsResqBean shanQuSmsResqBean = new Gson().fromJson(response.body().string(), ShanQuSmsResqBean.class);
                        String code = shanQuSmsResqBean.getCode();
                        if (code.equals("0")){
                            Log.i(TAG, "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(shanQuSmsResqBean);
                        }else {
                            Log.i(TAG, "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else {
                        Log.i(TAG, "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();

                    }
                }catch (Exception e){
                    Log.i(TAG, "-----onResponse: -----请求失败-----Exception-----"+e.getMessage()+"-----");
                   httpCallback[0].onFail();


                }
            }
        });
    }

    public static void sendSms_ALi(final Activity activity, String phoneNum, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();

        JSONObject json = new JSONObject();

        String androidId = DeviceUtils.getAndroidId(activity);

        try {
            json.put("phone_num", phoneNum);
            json.put("puid", "");
            json.put("role",Global.role[0]);
            json.put("platform", Global.platform[2]);
            json.put("android_id", androidId);
            json.put("get_app_from",Global.GET_APP_FROM);
            if (Global.isAdAccountPkg){
                json.put("channel",Global.channel);
                json.put("ad_account_id", Global.ad_account_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(json.toString(), mediaType);

        Request request = new Request.Builder()
                .addHeader("package_name",DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL +"/api/app/sendVerifyCode")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "-----sendSms_ALi-----onFailure: -----请求失败-----e-----"+e.getMessage()+"-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null){
                        SmsBean smsBean = new Gson().fromJson(response.body().string(), SmsBean.class);
                        Logger.i("smsBean"+smsBean.getState().toString());
                        int code = smsBean.getState().getCode();
                        Logger.i("code:"+code);
                        if (code == 0){
                            Log.i(TAG, "-----sendSms_ALi-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(smsBean);
                        }else {
                            Log.i(TAG, "-----sendSms_ALi-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else {
                        Log.i(TAG, "-----sendSms_ALi-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();

                    }
                }catch (Exception e){
                    Log.i(TAG, "-----sendSms_ALi-----onResponse: -----请求失败-----Exception-----"+e.getMessage()+"-----");
                    httpCallback[0].onFail();


                }
            }
        });
    }

    public static void login(final Activity activity, String json, final HttpCallback... httpCallback) {
        OkHttpClient client = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(json, mediaType);

        Request request = new Request.Builder()
                .addHeader("package_name",DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/loginQingsuApp")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "-----login-----onFailure: -----请求失败-----e-----"+e.getMessage()+"-----");
                httpCallback[0].onFail();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response!=null){

                        LoginBean loginBean = new Gson().fromJson(response.body().string(), LoginBean.class);

                        Logger.i(loginBean.getState().toString());

                        int code = loginBean.getState().getCode();

                        if (code == 0){
                            Log.i(TAG, "-----login-----onResponse: -----请求成功-----");
                            if (loginBean.getData()!=null){
                                Global.setUserInfo(activity, loginBean);
                                Global.setUserInfoToSocket(activity, loginBean);

                                Log.i("user_login", Global.isLogin(activity)+"");

                                // 登录成功，上传事件到SuperEra

                                String androidId = DeviceUtils.getAndroidId(activity);
                                String user_id = SPUtils.getString(activity, Global.USER_ID_KEY,"");
                                String phoneNum = SPUtils.getString(activity, Global.PHONE_NUM_KEY,"");
                                Global.AF_STATUS = SPUtils.getString(activity,Global.AF_STATUS_KEY, Global.IS_ORGANIC);
                                Map<String, String> paramsMap = new HashMap<String, String>();
                                paramsMap.put("time_mill",System.currentTimeMillis()+"");
                                // 设置广告平台账号id以及流量渠道
                                if (Global.isAdAccountPkg){
                                    paramsMap.put("ad_account_id", Global.ad_account_id);
                                    paramsMap.put("channel", Global.channel);
                                }
                                paramsMap.put("type", "AppsFlyer");
                                paramsMap.put("af_status", Global.AF_STATUS);
                                paramsMap.put("phone_id", androidId);
                                paramsMap.put("get_app_from", Global.GET_APP_FROM);
                                paramsMap.put("user_id", user_id);
                                paramsMap.put("phone_num", phoneNum);
                                paramsMap.put("package_ver", DeviceObject.getInstance().package_ver);
                                paramsMap.put("device_object", Global.getDeviceObject().toString());
                                SupereraAnalysisSDK.logCustomEvent( "user_login", paramsMap);

                                //获取订单支付配置信息
                                SplashActivity.getAppPayItemListData();

                                // 请求用户的新老用户标志，标志储存在 SP 中
                                HttpUtils.getNewUserState(activity, user_id);

                                httpCallback[0].onSuccess(loginBean);
                            }
                        }else {
                            Log.i(TAG, "-----login-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    }else {
                        Log.i(TAG, "-----login-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                }catch (Exception e){
                    Log.i(TAG, "-----login-----onResponse: -----请求失败-----Exception-----"+e.getMessage()+"-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 请求用户的新老用户标志，标志储存在 SP 中
     */
    public static void getNewUserState(final Activity activity, final String userId) {
        final String key = "用户" + userId+ "-new_user";

        boolean isNewUser = SPUtils.getBoolean(activity, key, true);
        if (!isNewUser) {
            return;
        }

        getNewUserStateRequest(new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                NewUserStateBean.Data stateData = (NewUserStateBean.Data) data;
                if (stateData.getState() == 0) {
                    SPUtils.putBoolean(activity, key, false);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onLoginExpired() {

            }
        });
    }
}
