package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.os.Handler;
import android.text.TextUtils;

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
import com.welrirel.qingsu.bean.CheckOrderBean;
import com.welrirel.qingsu.bean.CheckWordBean;
import com.welrirel.qingsu.bean.ConstellationBean;
import com.welrirel.qingsu.bean.ConstellationMonthBean;
import com.welrirel.qingsu.bean.ConstellationWeekBean;
import com.welrirel.qingsu.bean.UpdateUserBean;
import com.google.gson.GsonBuilder;
import com.welrirel.qingsu.bean.BaseBean;
import com.welrirel.qingsu.bean.FTBannerBeanResp;
import com.welrirel.qingsu.bean.FTGetCardsBeanResp;
import com.welrirel.qingsu.bean.FTQuesListBeanResp;
import com.welrirel.qingsu.bean.PayHistoryOrderBean;
import com.welrirel.qingsu.bean.PayInfoBeanResp;
import com.welrirel.qingsu.bean.VersionUpdateBean;
import com.welrirel.qingsu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrirel.qingsu.bean.FTCheckOrderBeanResp;
import com.welrirel.qingsu.bean.FTCreateOrderBeanResp;
import com.welrirel.qingsu.bean.FTReportDetailBeanResp;
import com.welrirel.qingsu.bean.FTReportListBeanResp;
import com.welrirel.qingsu.bean.RechargeDetailsBean;
import com.welrirel.qingsu.bean.WalletBalanceBean;
import com.welrirel.qingsu.bean.WallletPayBean;
import com.welrirel.qingsu.bean.AstrologicalDiceInfoBean;
import com.welrirel.qingsu.bean.RatingBean;
import com.welrirel.qingsu.bean.TarotH5IndentBeanResp;
import com.welrirel.qingsu.bean.AskCardsBean;
import com.welrirel.qingsu.bean.AskCardsBeanByOrderId;
import com.welrirel.qingsu.bean.GetPayNumBeanResp;
import com.welrirel.qingsu.bean.MessageInfoBeanResp;
import com.welrirel.qingsu.bean.NotifyListBeanResp;
import com.welrirel.qingsu.bean.voiceBean.TalentVoiceStatusBean;
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean;
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean;
import com.welrirel.qingsu.bean.voiceBean.RecommendTalentListBean;
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean;
import com.welrirel.qingsu.bean.voiceBean.VoiceChatResultBean;
import com.welrirel.qingsu.bean.GetFollowExpertListBeanResp;
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp;
import com.welrirel.qingsu.bean.RewardRecordBean;
import com.welrirel.qingsu.bean.voiceBean.AppointTimeBean;
import com.welrirel.qingsu.bean.StsTokenBean;
import com.welrirel.qingsu.im.model.AnswerHistoryListBean;
import com.welrirel.qingsu.im.model.ChatMessageListBean;
import com.welrirel.qingsu.im.model.ExpertAvailableNumBean;
import com.welrirel.qingsu.im.model.HistoryChatMessageListBean;
import com.welrirel.qingsu.im.model.ReportMessage;
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp;
import com.welrirel.qingsu.bean.ArchiveListBean;
import com.welrirel.qingsu.bean.AstroQuestionListBean;
import com.welrirel.qingsu.bean.AstrolabeCoupleBean;
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq;
import com.welrirel.qingsu.bean.AstrolabeSingleBean;
import com.welrirel.qingsu.bean.NoDataBean;
import com.welrirel.qingsu.bean.UpdateArchiveReq;
import com.welrirel.qingsu.bean.AstrolabeCoupleRecordListBean;
import com.welrirel.qingsu.bean.PayItemListBean;
import com.welrirel.qingsu.bean.VoiceChatRecordBean;
import com.welrirel.qingsu.vip.bean.GetAccumulativeSigninResultBean;
import com.welrirel.qingsu.vip.bean.CouponPayBean;
import com.welrirel.qingsu.vip.bean.GetMyAskCouponsBean;
import com.welrirel.qingsu.vip.bean.GetUserVIPStateBean;
import com.welrirel.qingsu.vip.bean.GetVoicechatSurplusTimeBean;
import com.welrirel.qingsu.vip.bean.UpdateSessionTokenBean;
import com.welrirel.qingsu.bean.CreateOrderRespBean;
import com.welrirel.qingsu.bean.VoiceTimeRecordDetailBean;
import com.welrirel.qingsu.bean.report.TestReportsBean;
import com.welrirel.qingsu.bean.report.UserReportsBean;
import com.welrirel.qingsu.vip.bean.GetUserKindsResourceBean;
import com.welrirel.qingsu.bean.CommonBean;
import com.welrirel.qingsu.bean.GetRiskConfigBean;
import com.welrirel.qingsu.bean.report.AstroLuckResp;
import com.welrirel.qingsu.bean.reward.AvailableRewardBean;
import com.welrirel.qingsu.bean.reward.EvaluateListBean;
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean;
import com.welrirel.qingsu.bean.reward.RewardBean;
import com.welrirel.qingsu.bean.reward.RewardRankingBean;
import com.welrirel.qingsu.bean.GetEmotiontalentTypeResp;
import com.welrirel.qingsu.bean.GetLabelOptionsResp;
import com.welrirel.qingsu.bean.GetResourceDetailsResp;
import com.welrirel.qingsu.bean.GetVoicechatDialogListResp;
import com.welrirel.qingsu.bean.PalmsOptionsBeanResp;
import com.welrirel.qingsu.callback.OnActivityEnable;
import com.welrirel.qingsu.fragment.PersonFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;

import androidx.fragment.app.Fragment;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Static helpers for the app's own server API and the Juhe constellation service. Every call is
 * asynchronous. The method returns at once, and the result arrives later through a callback on an
 * OkHttp worker thread, so callers that touch views must move to the main thread themselves.
 */
public class HttpUtils {
    private static final String TAG = "Tarot-Android";

    public static final int STATE_REQUEST_LOADING = 1;

    public static final int STATE_REQUEST_IDLE = 0;

    /**
     * The Object given to onSuccess differs per helper: a whole response bean, its data, or one
     * field of its data. The caller must cast it to what that helper passes.
     */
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
    /**
     * 获取用户信息
     */
    public static void queryUser(final Context context, final HttpCallback... httpCallback) {
        // Only httpCallback[0] is ever used. Callers must pass at least one callback, or the first
        // callback invocation throws ArrayIndexOutOfBoundsException on the worker thread.
        OkHttpClient client = getOkHttpClient();
        JSONObject json = new JSONObject();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "null");
        // The user_id header comes from stored preferences and is sent empty when nothing is
        // stored. The session_token header comes from Global.SESSION_TOKEN in memory, so both must
        // be set by the same login for the server to accept the pair.
        String user_id = SPUtils.getString(context, Global.USER_ID_KEY, "");
        try {
            //创建上传参数
            json.put("role", Global.role[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON object {"role": Global.role[0]}, sent as UTF-8 JSON.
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
        // enqueue does not block. Exactly one of onFailure or onResponse runs later, on an OkHttp
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----queryUser-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                // Network-level failures (no connection, timeout) end here and are reported as a
                // plain onFail, the same as a bad server code.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once per response.
                        String reponseStr = response.body().string();
                        UpdateUserBean updateUserBean = new Gson().fromJson(reponseStr, UpdateUserBean.class);
                        // Server state code 0 means success, and the whole UpdateUserBean is
                        // passed on, not just its data. The session counts as expired on code
                        // 1302, code 8, or msg "session expired". Any other code is a plain
                        // failure.
                        if (updateUserBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----queryUser-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(updateUserBean);
                        } else if (updateUserBean.getState().getCode() == 1302 || updateUserBean.getState().getMsg().equals("session expired") || (8 == updateUserBean.getState().getCode())) {
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                            // User data is cleared before onLoginExpired so the callback already
                            // sees the logged-out state.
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
                    // Any exception while parsing ends here as onFail. This includes malformed
                    // JSON and a missing state or msg.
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
        // Same preconditions as queryUser: at least one callback, with Global.SESSION_TOKEN and
        // the stored user id from the same login.
        OkHttpClient client = getOkHttpClient();
        JSONObject jsonOperator = new JSONObject();
        JSONObject jsonParamenters = new JSONObject();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        String user_id = SPUtils.getString(context, Global.USER_ID_KEY, "");
        try {
            //创建上传参数
            jsonOperator.put("role", Global.role[0]);
            // The request body has the shape {"operator": {"role": ...}, "modify_data":
            // modify_data}. modify_data is nested as given.
            jsonParamenters.put("operator", jsonOperator);
            jsonParamenters.put("modify_data", modify_data);
            Logger.i("updateUser--param：" + jsonOperator + "\n" + modify_data + "\n" + jsonParamenters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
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
                            // Unlike queryUser, onSuccess receives only getData(). The callback
                            // runs before setUpdateInfo stores the new data, so stored user info
                            // read inside the callback still holds the old values.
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
        // This request carries no user_id header, only the session token. Its body is {"word":
        // word, "platform": Global.platform[2]}. On code 0, onSuccess receives
        // CheckWordBean.getData().
        OkHttpClient client = getOkHttpClient();
        JSONObject json = new JSONObject();
        try {
            //创建上传参数
            json.put("word", word);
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
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Here the null check is on the body rather than the response. A body that is
                    // present but not valid JSON still goes through the catch to onFail.
                    if (response.body() != null) {
                        String reponseStr = response.body().string();
                        CheckWordBean checkWordBean = new Gson().fromJson(reponseStr, CheckWordBean.class);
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
        OkHttpClient client = getOkHttpClient();
        // This request goes to the Juhe service as a form-encoded POST, not JSON. Success is
        // judged by the top-level error_code being 0, not by a state object, and onSuccess
        // receives the whole ConstellationBean. type is passed through unchecked.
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
                .url(GlobalBase.HOROSCOPE)
                .post(formBody)
                .build();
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
                        ConstellationBean bean = new Gson().fromJson(s, ConstellationBean.class);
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
        // Same endpoint as getConstellationInfo with type fixed to "week". The body is parsed as
        // ConstellationWeekBean, which is the object onSuccess receives. The log lines reuse the
        // getConstellationInfo tag.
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
                .url(GlobalBase.HOROSCOPE)
                .post(formBody)
                .build();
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
        // Same endpoint with type fixed to "month". The body is parsed as ConstellationMonthBean,
        // which is passed to onSuccess.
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
                .url(GlobalBase.HOROSCOPE)
                .post(formBody)
                .build();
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
        // The JSON body {"order_id", "payment_method"} is built right away, but the request itself
        // is sent only after a 1000 ms delay. A null checkOrderCallback is allowed and simply
        // drops the result.
        OkHttpClient client = getOkHttpClient();
        JSONObject json = new JSONObject();
        try {
            //创建上传参数
            json.put("order_id", order_id);
            json.put("payment_method", payment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(json.toString(), mediaType);
        // The no-argument Handler binds to the calling thread's Looper, so checkOrder must be
        // called from the main thread or another looper thread. Otherwise the constructor throws
        // before any request is made.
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
                // The headers are built inside run(), so Global.USER_ID and Global.SESSION_TOKEN
                // are read when the delay ends, not when checkOrder was called.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("Tarot-Android", "-----checkOrder-----onFailure: " + "-----checkOrder-----请求失败-----" + "e-----" + e.getMessage() + "-----");
                        // A network failure is reported as onUnknownError, the same as an
                        // unrecognised server code, so callers cannot tell the two apart.
                        if (checkOrderCallback != null) {
                            checkOrderCallback.onUnknownError();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read without a null check. A missing or unparsable body
                            // throws and is reported as onUnknownError by the catch below.
                            String reponseStr = response.body().string();
                            CheckOrderBean checkOrderBean = new Gson().fromJson(reponseStr, CheckOrderBean.class);
                            // Server code mapping: 0 means paid (onSuccess), -1 means the order
                            // was not found (onNotFound), 1 means not yet paid (onUnpaid), and any
                            // other code means onUnknownError.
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
     * Each checkOrder outcome maps to one of these methods. They are invoked on an OkHttp worker
     * thread.
     */
    public interface CheckOrderCallback {
        void onSuccess();
        void onNotFound();
        void onUnpaid();
        void onUnknownError();
    }

    public static void getPayReq(Context mContext, String packageValue, String timeStamp, String prepayId, String sign, String appId, String noceStr, String partnerId, WXPayEntryActivity.WXPayEntryCallBack wxPayEntryCallBack) {
        Log.i("Constants", "--------------getPayReq-------调起微信支付------------");
        Constants.APP_ID = appId;
        // WXPayEntryActivity reads this static slot. It is set before sendReq so the result has a
        // receiver. Each call replaces the previous callback, so only the latest payment's
        // callback gets the result.
        WXPayEntryActivity.wxPayEntryCallBack = wxPayEntryCallBack;

        Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        if (!isWXAppInstalledAndSupported(mContext)) {
            AbScreenUtils.showToast(mContext, "手机未安装微信，请安装微信后重试~");
        }
        // The same appId is passed to createWXAPI, registerApp and request.appId, and registration
        // happens before sendReq.
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = noceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Same steps as the overload above, but wxPayEntryCallBack is left untouched, so whatever
     * callback an earlier call stored stays in place.
     */
    public static void getPayReq(Context mContext, String packageValue, String timeStamp, String prepayId, String sign, String appId, String noceStr, String partnerId) {
        Log.i("Constants", "--------------getPayReq-------调起微信支付------------");
        Constants.APP_ID = appId;
        Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        if (!isWXAppInstalledAndSupported(mContext)) {
            AbScreenUtils.showToast(mContext, "手机未安装微信，请安装微信后重试~");
        }
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = noceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Every request field comes from payParams, which must be non-null. Like the other overloads,
     * this overwrites the global Constants.APP_ID.
     */
    public static void getPayReq(Context mContext, PayHistoryOrderBean.DataBean.PayParamsBean payParams, WXPayEntryActivity.WXPayEntryCallBack wxPayEntryCallBack) {
        Log.i("Constants", "--------------getPayReq-------调起微信支付------------");
        WXPayEntryActivity.wxPayEntryCallBack = wxPayEntryCallBack;
        Constants.APP_ID = payParams.getAppid();
        Log.i("Constants", "--------------getPayReq-------APP_ID------------" + Constants.APP_ID);
        String appId = payParams.getAppid();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        if (!isWXAppInstalledAndSupported(mContext)) {
            AbScreenUtils.showToast(mContext, "手机未安装微信，请安装微信后重试~");
        }
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = payParams.getAppid();
        request.partnerId = payParams.getPartnerid();
        request.prepayId = payParams.getPrepayid();
        request.packageValue = payParams.getPackageX();
        request.nonceStr = payParams.getNoncestr();
        request.timeStamp = payParams.getTimestamp();
        request.sign = payParams.getSign();
        msgApi.sendReq(request);
    }

    public static void setPay(Activity activity){
        String orderString = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22out_trade_no%22%3A%226026767821988240896%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22%E5%A1%94%E7%BD%97APP-5%E8%AF%AD%E9%9F%B3%22%2C%22total_amount%22%3A%220.03%22%7D&charset=utf-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fbackend.example%2FaliPayNotify&sign=ROyTvplsOo8Lx%2BznIUEgjDgS7ehCFst0YATy9CYz7Kg2TlR7jgqbvZdxjQ7FixDEv6sOUQewnwfsVo4vMNj%2F8ZySt0nFO7yGr8b8y3PdNFy6xbg%2BxJ0Mll%2Fum3pJtIdgfVWc%2B9mZr1%2BG%2BjcSfyzBiCnEBMR0s4KrdCFdl2WH5%2FzMY20l9u3VDZ4vcm52U%2FCauZnWS7MqoC%2BTaMSdUCLdKDY5%2FL9cS5rgYMLtIq9YlIG9KoY4jUiBfHNToxVLdA1SlWnWc442Ydh5IfvHhq5ARjuilZn8%2FCgmcPDNo2ow7MdD2P3HqJixmkl%2Fep3WaVOrqtor2MxuyKmiSsj4g0A%2BDg%3D%3D&sign_type=RSA2&timestamp=2020-07-23+14%3A42%3A01&version=1.0";
        PayInfoBeanResp.DataBean.PayParamsBean payParamsBean = new PayInfoBeanResp.DataBean.PayParamsBean("YOUR_WECHAT_APP_ID",
                "1592837361", "wx23144201449672bc36ac0e631691918900", "Sign=WXPay", "11gW3XJIgblWocck", "1595486521",
                "459147E340B153ED03261DC2AEA5E4A6", orderString);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(payParamsBean);
        Logger.i("1------------value："+ "-------------"+value);
       // This round trip through a default Gson only feeds the log line below; bean is not used
       // after it.
       PayInfoBeanResp.DataBean.PayParamsBean bean = new Gson().fromJson(value,PayInfoBeanResp.DataBean.PayParamsBean.class);
        Logger.i("---------bean："+ "---------------"+bean.toString());

        // The stored value is the JSON built with escaping off above, not the re-parsed bean.
        SPUtils.putString(activity, "6026767821988240896",value);
        Constants.APP_ID = payParamsBean.getAppid();
        Logger.i("payParamsBean："+payParamsBean);
    }

    /**
     * 获取历史订单
     */
    public static void payHistoryOrder(String  order_id, HttpCallback... httpCallback) {
        // Only httpCallback[0] is used. Callers must pass at least one callback, and any extra
        // ones are ignored.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null order_id sends a body without
            // order_id. With these literal keys the catch below cannot fire.
            jsonObject.put("order_id", order_id);
            jsonObject.put("payment_method", "CONCURRENTAPP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        // addHeader rejects null values, so Global.USER_ID, Global.SESSION_TOKEN and the
        // DeviceObject fields must be set before this call, or the builder throws on the caller's
        // thread before anything is sent.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/payHistoryOrder")
                .build();
        // Callbacks run on an OkHttp worker thread, not the main thread, so a callback that
        // touches views must switch threads itself. The HTTP status is never checked: any body is
        // parsed, and one Gson cannot map, or an empty body (fromJson returns null), lands in the
        // catch and ends in onFail.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    PayHistoryOrderBean payHistoryOrderBean = new Gson().fromJson(response.body().string(), PayHistoryOrderBean.class);
                    if (payHistoryOrderBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                        httpCallback[0].onSuccess(payHistoryOrderBean);
                    } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----createOrder-----onResponse: -----请求失败-----登录信息过期-----");
                        httpCallback[0].onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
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
     * 获取app更新信息
     */
    public static void getVersionUpdateInfo(HttpCallback... httpCallback) {
        // Only httpCallback[0] is used, as in payHistoryOrder.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null Global.GET_APP_FROM likewise drops pkey from the body.
            jsonObject.put("pkey", Global.GET_APP_FROM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.UPDATE_URL)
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
                        VersionUpdateBean res = new Gson().fromJson(response.body().string(), VersionUpdateBean.class);
                        // There is no 1302 branch here, so an expired session is reported through
                        // onFail, not onLoginExpired.
                        if (res.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(res);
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
     * 校验 token
     */
    public static void verifyToken(Activity activity, HttpCallback... httpCallback) {
        // Only httpCallback[0] is used, so at least one callback must be passed. Global.USER_ID
        // goes both in the body and in a header.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Global.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getCards")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----verifyToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    BaseBean baseBean = new Gson().fromJson(response.body().string(), BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求成功-----");
                        // On success the caller receives the parsed BaseBean itself.
                        httpCallback[0].onSuccess(baseBean);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求成功-----登录过期-----");
                        httpCallback[0].onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----verifyToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取FT界面的广告运营位
     */
    public static void getFTBannerData(HttpCallback httpCallback) {
        // Sends no user_id or session_token, and there is no login-expired branch, so any nonzero
        // code, 1302 included, goes to onFail.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // Always posts an empty JSON object.
        RequestBody requestBody = RequestBody.create("{}", JSON);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/getOperateSite")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getFTBannerData-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    FTBannerBeanResp res = new Gson().fromJson(response.body().string(), FTBannerBeanResp.class);
                    if (res.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getFTBannerData-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(res);
                    } else {
                        Log.i("Tarot-Android", "-----getFTBannerData-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTBannerData-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 获取快抽(FT)的问题列表
     */
    public static void getFTQuestionListData(HttpCallback httpCallback) {
        // Like getFTBannerData: no session headers, and every nonzero code, 1302 included, ends in
        // onFail.
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("{}", JSON);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/getFlashQuestionList")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getFTQuestionListData-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    FTQuesListBeanResp res = new Gson().fromJson(response.body().string(), FTQuesListBeanResp.class);
                    if (res.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getFTQuestionListData-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(res);
                    } else {
                        Log.i("Tarot-Android", "-----getFTQuestionListData-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTQuestionListData-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * 获取快抽(FT)的卡牌信息
     */
    public static void getFTCards(String flash_question_id, HttpCallback httpCallback) {
        // Unlike the other FT calls, this one sends the session headers and can report
        // onLoginExpired.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null flash_question_id drops the key from the body, as with order_id above.
            jsonObject.put("flash_question_id", flash_question_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getFlashCards")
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
                Log.i("Tarot-Android", "-----getFTCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body stream can be read only once, so it is kept as a string and parsed
                    // twice: first as BaseBean to read the state, then as FTGetCardsBeanResp only
                    // when the code is 0.
                    String json = response.body().string();
                    BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                    if (baseBean.getState().getCode() == 0) {
                        FTGetCardsBeanResp res = new Gson().fromJson(json, FTGetCardsBeanResp.class);
                        Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(res);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getFTCards-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    /**
     * Creates an order for a question and its cards. On code 0 the callback receives an
     * FTCreateOrderBeanResp; code 1302 or a "session expired" message gives onLoginExpired, and
     * everything else gives onFail.
     */
    public static void createFTOrder(String androidId, String questionId, String question, String card, String payMethod,int itemId,final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", itemId);
            jsonObject.put("question_des", question);
            jsonObject.put("card_str", card);
            jsonObject.put("payment_method", payMethod);
            // Every order sent from this client is tagged with the same fixed platform value.
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", androidId);
            // The question id goes in a nested params object, not at the top level with the other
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

        // Header values are read from Global and DeviceObject when the request is built. A token
        // changed after this point does not affect a request already queued.
        Request request = new Request.Builder()
                .url(Global.BASE_URL+"/api/app/createOrder")
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        // OkHttp runs these callback methods on its own worker thread, not the main thread. So
        // every HttpCallback method here is invoked off the UI thread, and callers must switch
        // threads before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----createFTOrder-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once, so it is kept as a string. It is then parsed
                    // twice: first as BaseBean to read the state, then as the full response type
                    // when the code is 0.
                    String result = response.body().string();
                    BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                    if (bean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求成功-----");

                        FTCreateOrderBeanResp beanResp = new Gson().fromJson(result, FTCreateOrderBeanResp.class);

                        httpCallback.onSuccess(beanResp);

                    } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----createFTOrder-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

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

        // This is the same endpoint as getFTReportDetail, but this request also sends the payment
        // method and only the state code is read from the reply.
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
                // The callback may be null; the request is still sent and its outcome is dropped.
                if (checkOrderCallback != null) {
                    checkOrderCallback.onUnknownError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    FTCheckOrderBeanResp bean = new Gson().fromJson(result, FTCheckOrderBeanResp.class);
                    // Code 0 goes to onSuccess, -1 to onNotFound and 1 to onUnpaid. Any other
                    // code, a network failure or an unparseable body goes to onUnknownError.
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
     * Fetches the result for one order. Success and failure are reported the same way as in
     * createFTOrder.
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

        // This is the same endpoint as checkFTOrder. Here a code-0 reply is parsed in full as
        // FTReportDetailBeanResp.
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
     * Fetches the order list for the user named in the headers, reported the same way as
     * createFTOrder.
     */
    public static void getFTReportList(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // The list takes no parameters, but an empty JSON object is still posted as the body.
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
     * Requests one page of wallet records. pageNum and pageSize are sent unchanged, with no range
     * check here.
     */
    public static void getWalletDetails(int pageNum,int pageSize, final HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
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
                // Only the first of the varargs callbacks is ever used, so callers must pass at
                // least one.
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A missing body or unparseable JSON is not caught by this check; it throws
                    // and reaches the catch below.
                    if (response != null) {
                        String result = response.body().string();
                        RechargeDetailsBean bean = new Gson().fromJson(result, RechargeDetailsBean.class);
                        // This call has no login-expired branch. Code 1302 or an expired session
                        // ends in onFail like any other non-zero code.
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                            // Only the data part of the response is handed on, not the whole bean.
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
     * Pays an existing order from the wallet. On success the callback receives the balance value
     * returned by the server.
     */
    public static void walletPay(String orderId, final HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // The payment method is always WALLET for this call; only the order id comes from the
            // caller.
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
                            // The success value is the balance taken from the response data, not
                            // the bean. A success response without data throws and ends in onFail.
                            httpCallbacks[0].onSuccess(bean.getData().getBalance());
                        } else if (bean.getState().getCode() == 1302 || bean.getState().getMsg().equals("session expired") || 8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallbacks[0].onLoginExpired();
                        }else {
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
     * Reads the current wallet balance and reports it the same way as walletPay.
     */
    public static void queryWalletBalance(final HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();
        RequestBody requestBody = null;
        // This request carries no parameters; only the common headers go with it.
        String json = "";
        MediaType type = MediaType.parse("application/json;charset=utf-8");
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

    /**
     * Callers must pass at least one callback, and only the first is used. With none,
     * httpCallback[0] throws on the worker thread when the result arrives, not here. On success
     * the callback receives only getData(), not the whole bean.
     */
    public static void queryNewWalletBalance(HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        // The POST body is empty. The endpoint is identified by the session and device headers
        // alone.
        RequestBody requestBody = RequestBody.create("", type);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/queryWalletBalance")
                .build();
        // enqueue runs the call asynchronously. Exactly one of onFailure or onResponse fires for
        // it.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception in this block becomes onFail, including a JSON parse error, a null
                // state and an exception thrown by the caller's own callback.
                try {
                    if (response != null) {
                        Gson gson = new Gson();
                        // string() reads the whole body and closes it, so it can be consumed only
                        // once per response.
                        WalletBalanceBean walletBalanceBean = gson.fromJson(response.body().string(), WalletBalanceBean.class);
                        // Code 0 is tested first. A success can never be reported as an expired
                        // login, even if the message text matches. After that, code 1302, code 8,
                        // or the message "session expired" all mean onLoginExpired. If the message
                        // is null and the code is none of these, equals throws, and the catch
                        // turns the result into onFail.
                        if (walletBalanceBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(walletBalanceBean.getData());
                        } else if (walletBalanceBean.getState().getCode() == 1302 || walletBalanceBean.getState().getMsg().equals("session expired") || 8 == walletBalanceBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Unlike the other methods, the callback here receives the whole PayHistoryOrderBean, not just
     * its data. The device id is sent as "puid", and the platform comes from Global.platform, not
     * a literal.
     */
    public static void walletRecharge(Activity activity, String item_id, String payment_method, long item_val, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        String android_id = DeviceUtils.getAndroidId(activity);
        // A null item_id falls back to "3" before it is parsed.
        if (item_id == null) {
            item_id = "3";
        }
        try {
            jsonObject.put("card_str", "");
            jsonObject.put("question_des", "");
            jsonObject.put("payment_method", payment_method);
            jsonObject.put("puid", android_id);
            // item_id is sent as a JSON number. Parsing a non-numeric string throws
            // NumberFormatException, which the JSONException catch below does not handle, so it
            // escapes this method before any request is sent.
            jsonObject.put("item_id", Integer.parseInt(item_id));
            jsonObject.put("order_platform", Global.platform[2]);
            jsonObject.put("item_val", item_val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/walletRecharge")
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
                        Gson gson = new Gson();
                        PayHistoryOrderBean payRechargeInfoBean = gson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payRechargeInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payRechargeInfoBean);
                        } else if (payRechargeInfoBean.getState().getCode() == 1302 || payRechargeInfoBean.getState().getMsg().equals("session expired") || 8 == payRechargeInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Posts to BASE_URL_TAROT_H5 instead of BASE_URL and sends no session_token or user_id
     * headers. The order list is looked up by the stored phone number alone.
     */
    public static void getTarotH5Reports(Context context, HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // If no phone number is saved, it falls back to "", and the request is still sent with an
        // empty phone_num.
        String phoneNum = SPUtils.getString(context, Global.PHONE_NUM_KEY, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_num", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL_TAROT_H5 + "/v1/api/queryOrderList")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Gson gson = new Gson();
                    // There is no null check on the response here. Any failure while reading or
                    // parsing it ends in the catch below.
                    TarotH5IndentBeanResp tarotH5IndentBeanResp = gson.fromJson(response.body().string(), TarotH5IndentBeanResp.class);
                    if (tarotH5IndentBeanResp.getState().getCode() == 0) { //访问成功
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(tarotH5IndentBeanResp);
                    } else { //访问失败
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
     * The callback receives the whole RatingBean. Session headers are sent, so codes 1302 and 8
     * and "session expired" lead to onLoginExpired.
     */
    public static void submitRating(int score, int voice_id, HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("score", score);
            jsonObject.put("voice_id", voice_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/api/app/submitRating")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Gson gson = new Gson();
                    RatingBean ratingBean = gson.fromJson(response.body().string(), RatingBean.class);
                    if (ratingBean.getState().getCode() == 0) { //访问成功
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(ratingBean);
                    } else if (ratingBean.getState().getCode() == 1302 || ratingBean.getState().getMsg().equals("session expired") || 8 == ratingBean.getState().getCode()) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                        httpCallback.onLoginExpired();
                    } else { //访问失败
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
     * Sends no session headers, yet still routes 1302, 8 and "session expired" to onLoginExpired.
     * Only the first callback is used, and it receives getData().
     */
    public static void getDiceCards(HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("", type);
        Request request = new Request.Builder()
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getDiceCards")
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
                        Gson gson = new Gson();
                        AstrologicalDiceInfoBean astrologicalDiceInfoBean = gson.fromJson(response.body().string(), AstrologicalDiceInfoBean.class);
                        if (astrologicalDiceInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(astrologicalDiceInfoBean.getData());
                        } else if (astrologicalDiceInfoBean.getState().getCode() == 1302 || astrologicalDiceInfoBean.getState().getMsg().equals("session expired") || 8 == astrologicalDiceInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Shares /api/app/createOrder and an identical body with AstrolabeCreateOrder. Only the
     * item_id, card_str and question_des passed in tell the two orders apart.
     */
    public static void diceCreateOrder(Activity activity, int item_id, String card_str, String question_des, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            jsonObject.put("card_str", card_str);
            // payment_method and order_platform are fixed literals here. walletRecharge instead
            // takes the method from its caller and the platform from Global.platform.
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            // params is always sent as an empty JSON object.
            jsonObject.put("params", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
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
                    if (response != null) {
                        Gson gson = new Gson();
                        PayHistoryOrderBean payRechargeInfoBean = gson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payRechargeInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payRechargeInfoBean);
                        } else if (payRechargeInfoBean.getState().getCode() == 1302 || payRechargeInfoBean.getState().getMsg().equals("session expired") || 8 == payRechargeInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * Same request as diceCreateOrder: same endpoint, same fixed payment fields, and a
     * PayHistoryOrderBean handed whole to the first callback.
     */
    public static void AstrolabeCreateOrder(Activity activity, int item_id, String card_str, String question_des, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            jsonObject.put("card_str", card_str);
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            jsonObject.put("params", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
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
                    if (response != null) {
                        Gson gson = new Gson();
                        PayHistoryOrderBean payRechargeInfoBean = gson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payRechargeInfoBean.getState().getCode() == 0) { //访问成功
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payRechargeInfoBean);
                        } else if (payRechargeInfoBean.getState().getCode() == 1302 || payRechargeInfoBean.getState().getMsg().equals("session expired") || 8 == payRechargeInfoBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else { //访问失败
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
     * This checks only that the WeChat app is installed. No API support level is queried, despite
     * the method name. The API object is created with a null app id.
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        return msgApi.isWXAppInstalled();
    }

    /**
     * Every call builds a new client, with its own connection pool and dispatcher, so requests
     * never share connections. Connect, read and write each time out after 5 seconds. Connection
     * failures are retried by OkHttp before onFailure is reached. LogInterceptor is an application
     * interceptor, so it sees each call once, not each retry.
     */
    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .build();
    }

    public static void getMessageInfo(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // OkHttp's create(String, MediaType) encodes the text using the charset named in the media
        // type, here UTF-8.
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        // Header values are read from Global and DeviceObject when the request is built. OkHttp
        // rejects a null header value with an exception right here on the caller's thread, before
        // enqueue. In that case no callback ever runs, so USER_ID and SESSION_TOKEN must be set
        // first.
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getMessageInfo")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(body)
                .build();
        // enqueue returns at once. Exactly one of onFailure or onResponse runs later on OkHttp's
        // dispatcher thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getMessageInfo-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body and closes it, and it can be called only once.
                    // That is why the text is kept in res and parsed twice. The HTTP status is
                    // never checked, so an error status with a JSON body still goes through the
                    // state code below.
                    String res = response.body().string();
                    // The first parse reads only the shared state field, and the second parse maps
                    // the same text to the full type. Gson throws on malformed JSON and returns
                    // null for an empty body. Either case lands in the catch and becomes onFail.
                    BaseBean baseBean = new Gson().fromJson(res, BaseBean.class);
                    // State code 0 is the only success. Code 1302, or a msg of exactly "session
                    // expired", counts as an expired login. Any other code goes to onFail. If msg
                    // is null and the code is neither 0 nor 1302, equals throws and the catch
                    // reports onFail.
                    if (baseBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求成功-----");
                        MessageInfoBeanResp messageInfoBeanResp = new Gson().fromJson(res, MessageInfoBeanResp.class);
                        httpCallback.onSuccess(messageInfoBeanResp);
                    } else if (baseBean.getState().getCode() == 1302 || baseBean.getState().getMsg().equals("session expired")) {
                        Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求失败-----登录过期-----");
                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求失败-----返回的state不为0-----");
                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getMessageInfo-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                }
            }
        });
    }

    public static void getNotifyList(int msgTab, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // msg_tab is passed through unchecked; which tabs exist is up to the server.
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
                // The log lines in this method use the getAskCards label, so search logs for that
                // label.
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    // Parsed once, because AskCardsBean carries both state and data. Only
                    // getData() is passed to onSuccess, not the whole bean.
                    AskCardsBean askCardsBean = new Gson().fromJson(res, AskCardsBean.class);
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
                        // Only the first entry of card_info is delivered. A null data or
                        // card_info, or an empty list, throws inside the try and is reported as
                        // onFail.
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
     * At least one callback must be passed; only httpCallback[0] is used and any others are
     * ignored. With none, onFailure would throw on OkHttp's thread outside any catch.
     */
    public static void askTalentCreateOrder(final Activity activity, int itemId, String cardNum, String expertId, String fatherOrderId, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", itemId);
            jsonObject.put("card_str", cardNum);
            // The payment method and platform are fixed strings that the server matches on. Change
            // them only together with the server.
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            // DeviceUtils needs the activity to read the device id, and it is the only use of
            // activity in this method.
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            // question_des is always sent as an empty string.
            jsonObject.put("question_des", "");
            // Expert and parent order ids go in a nested params object, with the expert under
            // expert_id_str. This differs from the top-level expert_id used by getExpChatStatus.
            JSONObject params = new JSONObject();
            params.put("expert_id_str", expertId);
            params.put("father_order_id", fatherOrderId);
            jsonObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(jsonObject.toString(), JSON);
        // Builder call order does not matter; url may come after post.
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
                        // The whole PayHistoryOrderBean, not just its data, is passed to
                        // onSuccess.
                        PayHistoryOrderBean payHistoryOrderBean = new Gson().fromJson(res, PayHistoryOrderBean.class);
                        if (payHistoryOrderBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payHistoryOrderBean);
                        } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired") || 8 == payHistoryOrderBean.getState().getCode()) {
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

    public static void getCommToken(String expertId, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // A zero-length body is posted, so identity comes only from the headers. A body is still
        // needed because post() requires one.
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
                    // The bean holds both state and data; only getData() reaches onSuccess.
                    VoiceConnectDataBean voiceConnectDataBean = new Gson().fromJson(res, VoiceConnectDataBean.class);
                    if (voiceConnectDataBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
                        httpCallback.onSuccess(voiceConnectDataBean.getData());
                    } else if (voiceConnectDataBean.getState().getCode() == 1302 || voiceConnectDataBean.getState().getMsg().equals("session expired")) {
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

    public static void getExpChatStatus(String expertId, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // The expert id is sent under expert_id here, not the expert_id_str key used by
            // createOrder.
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
                    // Parsed once into TalentVoiceStatusBean; a null state throws and is reported
                    // as onFail.
                    TalentVoiceStatusBean talentVoiceStatusBean = new Gson().fromJson(res, TalentVoiceStatusBean.class);
                    if (talentVoiceStatusBean.getState().getCode() == 0) {
                        Log.i("Tarot-Android", "-----getAskCards-----onResponse: -----请求成功-----");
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

    /**
     * 上报用户连接成功
     */
    public static void userConnectionSuccessRequest(String channel, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put only throws for a null key or a non-finite number, so this catch is not
        // expected to run. If it did, the body would go out with only the fields set before the
        // failure.
        try {
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttp encodes the string body with the charset named in this media type.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        final Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/userConnectionSuccess")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();//创建request对象。

        // enqueue returns at once. Exactly one of onFailure or onResponse runs later on an OkHttp
        // worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {//发送请求。

            // Only transport problems arrive here: no connection, timeout or cancellation. A
            // non-2xx HTTP status still reaches onResponse and is judged by the state code in the
            // body.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAskCards-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once and held fully in memory. An empty body makes Gson return
                // null, and a missing state object gives a null as well. Either one throws below
                // and ends in onFail.
                try {
                    String data = response.body().string();
                    Gson gson = new Gson();
                    TalentVoiceStatusBean talentVoiceStatusBean = gson.fromJson(data, TalentVoiceStatusBean.class);
                    // Code 0 is checked first, so a success is never reported as expired, whatever
                    // its message says. getMsg() is only reached for other codes; for any code
                    // except 1302, a null message makes equals throw, and the catch turns the
                    // response into onFail.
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
                    // This also catches exceptions thrown by the callbacks themselves, so a
                    // handler whose onSuccess throws then receives onFail as well.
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
        // score, comment and channel go into the body. With org.json, putting a null comment or
        // channel removes that key, so the field is left out instead of being sent as null.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("score", rating);
            jsonObject.put("comment", comment);
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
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
        // The userId argument is sent in the body as expert_id.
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
        // Only the first callback in the varargs array is used, so at least one must be passed.
        // With none, httpCallback[0] throws on the OkHttp worker thread, even inside the catch
        // below, and no outcome is ever reported.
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
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response != null) {
                        String data = response.body().string();
                        Gson gson = new Gson();
                        TalentDetailBean talentDetailBean = gson.fromJson(data, TalentDetailBean.class);
                        // Besides 1302 and the "session expired" message, code 8 also counts as an
                        // expired login for this request.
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
        // The channel is the only body field. If it is null, org.json leaves the key out and the
        // body is sent as {}.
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
        // Only the first callback in the varargs array is used, so at least one must be passed.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        // Without VIP the body stays "{}", and pageNum, pageSize and talkType are not sent at all.
        String jsonStr = "{}";
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        if (hasVip) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_num", pageNum);
                jsonObject.put("page_size", pageSize);
                // A null or empty talkType leaves talk_type out. Any other value must parse as a
                // decimal int. Integer.valueOf throws NumberFormatException, which the
                // JSONException catch does not cover, so it reaches the caller before any request
                // is sent. Example: page 1, size 20 and talkType "2" send page_num 1, page_size 20
                // and talk_type 2.
                if (!TextUtils.isEmpty(talkType)) {
                    jsonObject.put("talk_type", Integer.valueOf(talkType));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
        // Only the first callback is used, so at least one must be passed.
        OkHttpClient okHttpClient = getOkHttpClient();//创建OKHttpClient对象。
        // This sends a zero-length body labelled as JSON, unlike the "{}" used by
        // getRecommendTalentList.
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

    //预约时间
    public static void appointTime(String expertId, String begin_time, String end_time, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put removes a key whose value is null instead of throwing. A null argument
        // therefore sends the request without that field rather than failing here.
        try {
            jsonObject.put("expert_id", expertId);
            jsonObject.put("start_time", begin_time);
            jsonObject.put("end_time", end_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(jsonStr, jsonType);
        // The session token and user id are read once, when the request is built. A login that
        // completes after this point does not change this call.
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
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport errors, timeouts and cancellation land here. HTTP error statuses
                // still reach onResponse and are judged only by the parsed state.
                Log.i("Tarot-Android", "-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // string() reads the whole body and closes it, so it can be consumed only
                        // once. An empty body makes Gson return null, and a missing state makes
                        // getState() return null. Both throw on the next line and end in onFail
                        // through the catch below.
                        AppointTimeBean appointTimeBean = new Gson().fromJson(response.body().string(), AppointTimeBean.class);
                        // Code 1506 is routed to onSuccess along with 0. The bean handed over may
                        // therefore carry a non-zero code, and callers must read its state to tell
                        // the two apart.
                        if (appointTimeBean.getState().getCode() == 0 || appointTimeBean.getState().getCode() == 1506) {
                            //请求成功
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                            httpCallback[0].onSuccess(appointTimeBean);
                        } else if (appointTimeBean.getState().getCode() == 1302 || appointTimeBean.getState().getMsg().equals("session expired") || 8 == appointTimeBean.getState().getCode()) {
                            //登录信息过期
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
                            // Reached for code 1302, code 8, or the message "session expired". The
                            // message is compared only after the code checks. A null message with
                            // any other code throws NullPointerException and ends in onFail.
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

    //加入服务通知
    public static void addExpertNotice(String expertId, HttpCallback... httpCallback) {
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
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        AppointTimeBean appointTimeBean = new Gson().fromJson(response.body().string(), AppointTimeBean.class);
                        // Accepts 1505 as well as 0 and 1506, a wider set than appointTime. The
                        // parsed type is AppointTimeBean here as well.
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
                // With a null activity nothing is posted and the callback is never invoked, so the
                // caller receives no result at all.
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                            httpCallback.onFail();
                        });
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = readBody(response);
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            try {
                                // The body is read before the runnable is posted, and only the
                                // parsing happens on the UI thread.
                                GetFollowInfoBeanResp getFollowInfoBeanResp = new Gson().fromJson(json, GetFollowInfoBeanResp.class);
                                if (getFollowInfoBeanResp.getState().getCode() == 0) {
                                    //请求成功
                                    Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求成功-----");
                                    httpCallback.onSuccess(getFollowInfoBeanResp);
                                } else if (getFollowInfoBeanResp.getState().getCode() == 1302 || getFollowInfoBeanResp.getState().getMsg().equals("session expired")) {
                                    //登录信息过期
                                    Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求失败-----登录信息过期-----");
                                    // Unlike appointTime, code 8 is not treated as expiry here and
                                    // falls through to onFail.
                                    httpCallback.onLoginExpired();
                                } else {
                                    Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求失败-----返回的state不为0-----");
                                    httpCallback.onFail();
                                }
                            } catch (Exception e) {
                                Log.i("Tarot-Android", "-----getFollowInfo-----获取达人关注信息-----onResponse: " + "-----请求失败-----Exception-----" + e.getMessage() + "-----");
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
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType jsonType = MediaType.parse("application/json;charset=utf-8");
        // No parameters are sent. The body is an empty JSON object, and the user is identified
        // only by the headers.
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
                        activity.runOnUiThread(() -> {
                            Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onFailure: " + "-----请求失败-----e-----" + e.getMessage() + "-----");
                            httpCallback.onFail();
                        });
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = readBody(response);
                if (activity != null) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            try {
                                GetFollowExpertListBeanResp getFollowExpertListBeanResp = new Gson().fromJson(json, GetFollowExpertListBeanResp.class);
                                if (getFollowExpertListBeanResp.getState().getCode() == 0) {
                                    //请求成功
                                    Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onResponse: " + "-----请求成功-----");
                                    httpCallback.onSuccess(getFollowExpertListBeanResp);
                                } else if (getFollowExpertListBeanResp.getState().getCode() == 1302 || getFollowExpertListBeanResp.getState().getMsg().equals("session expired")) {
                                    //登录信息过期
                                    Log.i("Tarot-Android", "-----getFollowExpertList-----获取达人关注列表-----onResponse: " + "-----请求失败-----登录信息过期-----");
                                    // Same expiry rule as getFollowInfo: 1302 or "session expired"
                                    // only, without code 8.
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


    private static String readBody(Response response) {
        try {
            return response.body().string();
        } catch (Exception e) {
            Log.i("Tarot-Android", "-----readBody-----Exception-----" + e.getMessage() + "-----");
            return null;
        }
    }

    //提交版本
    public static void submitVersionCode(String version, HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", version);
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
                .url(Global.BASE_URL + "/api/app/submitVersionCode")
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
                    // The response is parsed as RatingBean and only its state decides the branch.
                    // The whole bean is what onSuccess receives.
                    RatingBean ratingBean = new Gson().fromJson(response.body().string(), RatingBean.class);
                    if (ratingBean.getState().getCode() == 0) {
                        //请求成功
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                        httpCallback.onSuccess(ratingBean);
                    } else if (ratingBean.getState().getCode() == 1302 || ratingBean.getState().getMsg().equals("session expired") || 8 == ratingBean.getState().getCode()) {
                        //登录信息过期
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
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
                    // Code 1024 and the message "verify fail" are routed to onSuccess, not onFail.
                    // The caller must check the state before acting on the result as done. A null
                    // message with a code other than 0 or 1024 throws and ends in onFail.
                    if (ratingBean.getState().getCode() == 0 || ratingBean.getState().getCode() == 1024 || ratingBean.getState().getMsg().equals("verify fail")) {
                        //请求成功
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                        httpCallback.onSuccess(ratingBean);
                    } else if (ratingBean.getState().getCode() == 1302 || ratingBean.getState().getMsg().equals("session expired") || 8 == ratingBean.getState().getCode()) {
                        //登录信息过期
                        Log.i("Tarot-Android", "-----onResponse: " + "-----请求失败-----登录信息过期-----");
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
                        // Only code 0 succeeds, and there is no expiry branch. An expired session
                        // therefore reaches onFail and not onLoginExpired.
                        if (rewardRecordBean.getState().getCode() == 0) {
                            //请求成功
                            Log.i("Tarot-Android", "-----onResponse: " + "-----请求成功-----");
                            // Only getData() is passed on, so the state is not visible to the
                            // caller. A null data part arrives as a null argument.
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
     * Posts one page of an expert's answer history and hands the list on to onSuccess. This is the
     * only path here under "/v1/api"; the others start at "/api".
     */
    public static void getExpertAnswerHistoryList(String expertId, int num, int size, HttpCallback httpCallback) {

        /*
        {"id":"xxx","page_num":1,"page_size":10}
         */
        OkHttpClient okHttpClient = getOkHttpClient();

        // If a put throws, the error is only printed and the request still goes out with the
        // fields added before it. Android's JSONObject drops a key whose value is null, so a null
        // expertId sends no "id" field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", expertId);
            jsonObject.put("page_num", num);
            jsonObject.put("page_size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // RequestBody encodes the string with the charset from the media type, here UTF-8.
        RequestBody requestBody = RequestBody.create(json, mediaType);
        // Header values must be non-null. OkHttp rejects a null value when the header is added, so
        // a missing session token or device field throws in the caller and no callback ever fires.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .url(Global.BASE_URL + "/v1/api/app/getHistoryAnswerList")
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);

        // The call is asynchronous; this method returns before any callback runs.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once, and reading it is inside the try, so an
                    // empty or non-JSON reply ends in onFail. A body that parses to null fails the
                    // same way at getState().
                    AnswerHistoryListBean answerHistoryListBean = new Gson().fromJson(response.body().string(), AnswerHistoryListBean.class);
                    // The success test runs first, so code 0, code 1024, or msg "verify fail"
                    // counts as success even when the expiry test would also match. The expiry
                    // test covers code 1302, code 8, or msg "session expired"; anything else is a
                    // failure. A null msg is read only when the code is not 0 or 1024, and then it
                    // throws into the catch, giving onFail.
                    if (answerHistoryListBean.getState().getCode() == 0 || answerHistoryListBean.getState().getCode() == 1024 || answerHistoryListBean.getState().getMsg().equals("verify fail")) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                        // A success reply without data throws here, and the catch turns it into
                        // onFail.
                        httpCallback.onSuccess(answerHistoryListBean.getData().getAnswer_history());
                    } else if (answerHistoryListBean.getState().getCode() == 1302 || answerHistoryListBean.getState().getMsg().equals("session expired") || 8 == answerHistoryListBean.getState().getCode()) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");

                        httpCallback.onLoginExpired();
                    } else {
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");

                        httpCallback.onFail();
                    }
                } catch (Exception e) {
                    // This catch also receives exceptions thrown by the callback hooks above.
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

                        // Unlike the history list, this path forwards getData() unchecked, so
                        // onSuccess can receive null.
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
     * Fetches the chat message list. The status rules match getExpertAnswerHistoryList.
     */
    public static void getChatMessageList(HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();

        // The endpoint takes no fields, so an empty body is sent under the JSON content type.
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
                    if (chatMessageListBean.getState().getCode() == 0 || chatMessageListBean.getState().getCode() == 1024 || chatMessageListBean.getState().getMsg().equals("verify fail")) {
                        Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                        // The whole bean is passed on, not only its data, so callers get the state
                        // as well.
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

        // Reads the token from stored preferences rather than Global. When nothing is stored, the
        // header carries the four-letter string "null".
        String session_token = SPUtils.getString(activity, Global.SESSION_TOKEN_KEY, "null");

        // When no user id is stored, an empty user_id header is sent.
        String user_id = SPUtils.getString(activity, Global.USER_ID_KEY, "");

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("", mediaType);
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
                // Only the first callback is used. Calling with no callback throws here on the
                // worker thread, and no outcome reaches the caller.
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        StsTokenBean stsTokenBean = new Gson().fromJson(response.body().string(), StsTokenBean.class);
                        Log.i("Tarot-Android", stsTokenBean.getState().toString());
                        // This path has stricter status rules: only code 0 is success, and codes
                        // 1024 and 8 fall through to onFail.
                        if (stsTokenBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求成功-----");

                            // A success code with no data is reported as onFail.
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
     * 发送聊天消息
     */
    public static void sendChatMessage(Activity activity, ReportMessage reportMessage, HttpCallback... httpCallback) {
        /*
        包含聊天信息的json
         */
        OkHttpClient okHttpClient = getOkHttpClient();

        // Credentials come from stored preferences, as in getStsToken, with the same defaults.
        String session_token = SPUtils.getString(activity, Global.SESSION_TOKEN_KEY, "null");

        String user_id = SPUtils.getString(activity, Global.USER_ID_KEY, "");

        /*
        {"s_id":"xxx","b_id":"xxx","send_type":0,"is_asc":1,"message_content":"xxxx","message_type":0,"is_read":0,"voice_duration":0,"system_msg_title":"test"}
         */
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_id", reportMessage.getS_id());
            jsonObject.put("b_id", reportMessage.getB_id());
            jsonObject.put("send_type", reportMessage.getSend_type());
            jsonObject.put("is_asc", reportMessage.is_asc());
            jsonObject.put("message_content", reportMessage.getMessage_content());
            jsonObject.put("message_type", reportMessage.getMessage_type());
            jsonObject.put("is_read", reportMessage.is_read());
            jsonObject.put("voice_duration", reportMessage.getVoice_duration());
            jsonObject.put("system_msg_title", reportMessage.getSystem_msg_title());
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
                .url(Global.BASE_URL + "/api/app/sendMessage")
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
                        // The reply is read with StsTokenBean and follows the getStsToken status
                        // rules, so onSuccess receives that bean's data object.
                        StsTokenBean stsTokenBean = new Gson().fromJson(response.body().string(), StsTokenBean.class);
                        Log.i("Tarot-Android", stsTokenBean.getState().toString());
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
        OkHttpClient okHttpClient = getOkHttpClient();

        String session_token = SPUtils.getString(activity, Global.SESSION_TOKEN_KEY, "null");

        String user_id = SPUtils.getString(activity, Global.USER_ID_KEY, "");

        // s_id is the stored user id. send_type 0 and is_asc 1 are fixed for every history
        // request.
        JSONObject jsonObject = new JSONObject();
        try {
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
                        HistoryChatMessageListBean historyChatMessageListBean = new Gson().fromJson(response.body().string(), HistoryChatMessageListBean.class);
                        Log.i("Tarot-Android", historyChatMessageListBean.getState().toString());
                        if (historyChatMessageListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getStsToken-----onResponse: -----请求成功-----");

                            if (historyChatMessageListBean.getData() != null) {
                                // The whole bean is forwarded, but only after its data has been
                                // checked as non-null.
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
     * Reports that the user viewed an expert. At least one callback must be passed, and only the
     * first is used.
     */
    public static void scanExpert(String expertId, String scanTime, HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();

        //MediaType  设置Content-Type 标头中包含的媒体类型值
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject rjson = new JSONObject();
        try {
            rjson.put("expert_id", expertId);
            // scanTime is sent exactly as given; no format is checked here.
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
                        // Code 1506 is also treated as success. The whole bean is forwarded, so
                        // callers must read its state to tell 1506 from 0.
                        if (appointTimeBean.getState().getCode() == 0 || appointTimeBean.getState().getCode() == 1506) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");

                            httpCallback[0].onSuccess(appointTimeBean);
                        } else if (appointTimeBean.getState().getCode() == 1302 || appointTimeBean.getState().getMsg().equals("session expired") || 8 == appointTimeBean.getState().getCode()) {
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
     * 获取用户命盘 / 档案信息
     */
    public static void getArchiveList(final HttpCallback... httpCallback) {
        // Posts an empty body, so the user is identified only through the session_token and
        // user_id headers. Only the first element of httpCallback is used: at least one callback
        // must be passed, and any extra ones are ignored.
        OkHttpClient okHttpClient = getOkHttpClient();
        String jsonStr = "";
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonStr, MEDIA_TYPE_JSON);
        // Header values are read from Global and DeviceObject when the request is built. A token
        // changed afterwards does not affect a request that is already queued.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getArchiveList")
                .build();
        // enqueue returns at once. The result arrives later on a background thread through
        // onFailure or onResponse.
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
                        // The body can be read only once, because string() consumes and closes it.
                        // Any HTTP status reaches this point, so a non-2xx reply is judged only by
                        // the state code parsed from its JSON.
                        String responseStr = response.body().string();
                        ArchiveListBean archiveListBean = new Gson().fromJson(responseStr, ArchiveListBean.class);
                        // Only this request also accepts 1506 as success. Every other request here
                        // succeeds on code 0 alone.
                        if (archiveListBean.getState().getCode() == 0 || archiveListBean.getState().getCode() == 1506) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(archiveListBean.getData());
                        } else if (archiveListBean.getState().getCode() == 1302
                                || archiveListBean.getState().getMsg().equals("session expired")
                                || 8 == archiveListBean.getState().getCode()) {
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
     * 修改用户命盘 / 档案信息
     */
    public static void updateArchive(Context context, JSONObject jsonObj, final HttpCallback... httpCallback) {
        // jsonObj is sent unchanged as the body. It must be non-null, since toString() is called
        // on the caller's thread before the request is queued. Only httpCallback[0] receives the
        // result.
        OkHttpClient okHttpClient = getOkHttpClient();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        SPUtils.getString(context, Global.USER_ID_KEY, "");
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        // The media type declares UTF-8, and OkHttp encodes the string body in that charset.
        RequestBody requestBody = RequestBody.create(jsonObj.toString(), MEDIA_TYPE_JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/updateArchive")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----updateArchive-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String responseStr = response.body().string();
                        NoDataBean baseBean = new Gson().fromJson(responseStr, NoDataBean.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateArchive-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(baseBean.getData());
                        } else if (baseBean.getState().getCode() == 1302
                                || baseBean.getState().getMsg().equals("session expired")
                                || 8 == baseBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----updateArchive-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----updateArchive-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 添加用户命盘/档案信息
     */
    public static void createArchive(Context context, UpdateArchiveReq.DataBean req, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        SPUtils.getString(context, Global.USER_ID_KEY, "");
        // org.json drops a key whose value is null, so a null field of req is left out of the body
        // rather than sent as null. A JSONException only prints its trace, and the request still
        // goes out with the fields put so far.
        try {
            jsonObj.put("labels", req.getLabels());
            jsonObj.put("birth_place", req.getBirth_place());
            jsonObj.put("address", req.getAddress());
            jsonObj.put("sex", req.getSex());
            jsonObj.put("avatar", req.getAvatar());
            jsonObj.put("birthday", req.getBirthday());
            jsonObj.put("nickname", req.getNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObj.toString(), MEDIA_TYPE_JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/createArchive")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----createArchive-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String responseStr = response.body().string();
                        NoDataBean baseBean = new Gson().fromJson(responseStr, NoDataBean.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----createArchive-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(baseBean.getData());
                        } else if (baseBean.getState().getCode() == 1302
                                || baseBean.getState().getMsg().equals("session expired")
                                || 8 == baseBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----createArchive-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----createArchive-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取星盘问题列表
     */
    public static void getAstroQuestionList(Context context, int belongs, final HttpCallback... httpCallback) {
        // context is used only to clear the stored user data when the session has expired.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        // belongs is sent as a JSON number, for example {"belongs":2}. A JSONException here only
        // prints its trace, and the request is still sent.
        try {
            jsonObj.put("belongs", belongs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObj.toString(), MEDIA_TYPE_JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getAstroQuestionList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAstroQuestionList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String responseStr = response.body().string();
                        AstroQuestionListBean astroQuestionListBean = new Gson().fromJson(responseStr, AstroQuestionListBean.class);
                        if (astroQuestionListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getAstroQuestionList-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(astroQuestionListBean.getData());
                        } else if (astroQuestionListBean.getState().getCode() == 1302
                                || astroQuestionListBean.getState().getMsg().equals("session expired")
                                || 8 == astroQuestionListBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            // Only this request clears the stored user data itself. It does so
                            // before onLoginExpired runs, so the callback already sees the cleared
                            // state; the other requests leave that to their callers.
                            Global.clearUserData(context);
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getAstroQuestionList-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getAstroQuestionList-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取单人星盘数据
     */
    public static void getSingleAstrolabe(Context context, String birthday, String birth_area, String name, int sex, final HttpCallback... httpCallback) {
        // Sends the four birth fields as given, with sex as a JSON number. A null String argument
        // is left out of the body. Only httpCallback[0] receives the result, which is the data
        // part of AstrolabeSingleBean.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("birthday", birthday);
            jsonObj.put("birth_area", birth_area);
            jsonObj.put("name", name);
            jsonObj.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObj.toString(), MEDIA_TYPE_JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getSingleAstrolabe")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----createArchive-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String responseStr = response.body().string();
                        AstrolabeSingleBean baseBean = new Gson().fromJson(responseStr, AstrolabeSingleBean.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getSingleAstrolabe-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(baseBean.getData());
                        } else if (baseBean.getState().getCode() == 1302
                                || baseBean.getState().getMsg().equals("session expired")
                                || 8 == baseBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getSingleAstrolabe-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getSingleAstrolabe-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取双人星盘数据
     */
    public static void getCoupleAstrolabe(Context context, AstrolabeDrawInfoReq req, int create_record, final HttpCallback... httpCallback) {
        // The first person's fields use plain keys, and the second person's use the same keys with
        // a "_1" suffix, for example birthday and birthday_1. create_record is passed through
        // unchanged as a number.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("birthday", req.getBirthday());
            jsonObj.put("birth_area", req.getBirth_area());
            jsonObj.put("name", req.getName());
            jsonObj.put("label", req.getLabel());
            jsonObj.put("sex", req.getSex());
            jsonObj.put("birthday_1", req.getBirthday1());
            jsonObj.put("birth_area_1", req.getBirth_area1());
            jsonObj.put("name_1", req.getName1());
            jsonObj.put("sex_1", req.getSex1());
            jsonObj.put("label_1", req.getLabel1());
            jsonObj.put("create_record", create_record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObj.toString(), MEDIA_TYPE_JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getCoupleAstrolabe")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getCoupleAstrolabe-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String responseStr = response.body().string();
                        AstrolabeCoupleBean baseBean = new Gson().fromJson(responseStr, AstrolabeCoupleBean.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getCoupleAstrolabe-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(baseBean.getData());
                        } else if (baseBean.getState().getCode() == 1302
                                || baseBean.getState().getMsg().equals("session expired")
                                || 8 == baseBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getCoupleAstrolabe-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getCoupleAstrolabe-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取单人数据
     */
    public static void getSingleDrawInfo(Context context, String birthday, String birth_area, String name, int sex, final HttpCallback... httpCallback) {
        // Builds the same body as getSingleAstrolabe but posts it to a different endpoint, and it
        // hands back the whole response bean instead of its data.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("birthday", birthday);
            jsonObj.put("birth_area", birth_area);
            jsonObj.put("name", name);
            jsonObj.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObj.toString(), MEDIA_TYPE_JSON);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getSingleDrawInfo")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getSingleDrawInfo-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String responseStr = response.body().string();
                        GetAstrolabeDataBeanResp baseBean = new Gson().fromJson(responseStr, GetAstrolabeDataBeanResp.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getSingleDrawInfo-----onResponse: -----请求成功-----");
                            // Unlike the other requests, this passes the whole response bean
                            // rather than getData(), so the callback receives a
                            // GetAstrolabeDataBeanResp.
                            httpCallback[0].onSuccess(baseBean);
                        } else if (baseBean.getState().getCode() == 1302
                                || baseBean.getState().getMsg().equals("session expired")
                                || 8 == baseBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getSingleDrawInfo-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getSingleDrawInfo-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 以用户生日数据获取星盘数据(情侣版)
     */
    public static void getCoupleDrawInfo(Context context, AstrolabeDrawInfoReq req, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // If put throws, the trace is printed and the request still goes out with only the fields
        // added before the throw.
        try {
            jsonObject.put("birthday", req.getBirthday());
            jsonObject.put("birth_area", req.getBirth_area());
            jsonObject.put("name", req.getName());
            jsonObject.put("sex", req.getSex());
            jsonObject.put("birthday_1", req.getBirthday1());
            jsonObject.put("birth_area_1", req.getBirth_area1());
            jsonObject.put("name_1", req.getName1());
            jsonObject.put("sex_1", req.getSex1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        // OkHttp rejects a null header value while the request is built, so Global.USER_ID,
        // Global.SESSION_TOKEN and the DeviceObject fields must be non-null. Otherwise the
        // exception reaches the caller synchronously and no callback runs.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getCoupleDrawInfo")
                .build();
        // enqueue returns at once, and every callback below runs on an OkHttp background thread,
        // not the Android main thread. Callers must switch threads before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // string() reads the whole body into memory and closes it, so the body
                        // cannot be read a second time. The HTTP status is never checked: a
                        // non-2xx reply is still parsed, and only the JSON state code decides the
                        // outcome.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, and a missing "state" object leaves
                        // getState() null. Either way the next line throws, and the catch reports
                        // onFail.
                        GetAstrolabeDataBeanResp resp = gson.fromJson(result,
                                GetAstrolabeDataBeanResp.class);
                        // Code 0 is tested first, so a success is never treated as expired even if
                        // the message also says "session expired".
                        if (resp.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onResponse: -----" +
                                    "请求成功-----");
                            // Hands over the whole response object, not just its data.
                            httpCallback[0].onSuccess(resp);
                        } else if (resp.getState().getCode() == 1302 ||
                                resp.getState().getMsg().equals("session expired") ||
                                8 == resp.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getCoupleDrawInfo-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取情侣关系记录列表
     */
    public static void getCoupleRecord(Context context, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // Posts a zero-length body, not "{}"; the server identifies the user only from the
        // headers.
        RequestBody requestBody = RequestBody.create("", MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getCoupleRecord")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getCoupleRecord-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        AstrolabeCoupleRecordListBean bean = gson.fromJson(result,
                                AstrolabeCoupleRecordListBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getCoupleRecord-----onResponse: -----" +
                                    "请求成功-----");
                            // Passes only getData(), which may be null if the reply had no "data"
                            // field.
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getCoupleRecord-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getCoupleRecord-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 更新情侣关系记录
     */
    public static void updateCoupleRecord(Context context, JSONObject jsonObject, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        SPUtils.getString(context, Global.USER_ID_KEY, "");
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // The body is serialized here, so changes the caller makes to jsonObject after this call
        // are not sent.
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/updateCoupleRecord")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----updateCoupleRecord-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        NoDataBean bean = gson.fromJson(result,
                                NoDataBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateCoupleRecord-----onResponse: -----" +
                                    "请求成功-----");
                            // NoDataBean's data is passed through; callers should treat onSuccess
                            // as a plain acknowledgement.
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----updateCoupleRecord-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----updateCoupleRecord-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取Item的信息列表
     */
    public static void getItemList(final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // Sends an empty JSON object because this endpoint takes no parameters.
        RequestBody requestBody = RequestBody.create("{}", MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getItemList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getItemList-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        PayItemListBean bean = gson.fromJson(result, PayItemListBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getItemList-----onResponse: -----" +
                                    "请求成功-----");
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getItemList-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getItemList-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取语音聊天记录
     */
    public static void getUserVoiceChatList(int pageNum, int pageSize, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_num", pageNum);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserVoiceChatList")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        VoiceChatRecordBean bean = gson.fromJson(result, VoiceChatRecordBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----" +
                                    "请求成功-----");
                            // Passes only the page data.
                            httpCallback[0].onSuccess(bean.getData());
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 用户登出
     */
    public static void logout(final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create("{}", MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/logout")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----logout-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(result, BaseBean.class);
                        if (bean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----logout-----onResponse: -----" +
                                    "请求成功-----");
                            // Passes the whole bean because logout returns no data payload.
                            httpCallback[0].onSuccess(bean);
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----" +
                                    "返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----logout-----onResponse: -----" +
                                "请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----logout-----onResponse: -----" +
                            "请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取累计签到结果
     */
    public static void getAccumulativeSigninResult(String date, int action, final HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MEDIA_TYPE);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getAccumulativeSigninResult")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----onFailure: -----请求失败-----" +
                        "e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Unlike the other methods, this checks the body rather than the response. A
                    // null body goes to the else branch and reports onFail.
                    if (response.body() != null) {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        GetAccumulativeSigninResultBean bean = gson.fromJson(result,
                                GetAccumulativeSigninResultBean.class);
                        // Some refusals count as success here: the message "signed or reward
                        // before" and codes 1603 and 1602. So onSuccess does not prove a new
                        // sign-in happened. The message is tested before 1603 and 1602, so a null
                        // message with one of those codes throws and ends in onFail.
                        if (bean.getState().getCode() == 0 || bean.getState().getMsg().equals("signed or reward before") ||
                                bean.getState().getCode() == 1603 || bean.getState().getCode() == 1602) {
                            Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----" +
                                    "onResponse: -----请求成功-----");
                            // Passes the whole bean so the caller can read the state code and tell
                            // a fresh sign-in from an earlier one.
                            httpCallback[0].onSuccess(bean);
                        } else if (bean.getState().getCode() == 1302 ||
                                bean.getState().getMsg().equals("session expired") ||
                                8 == bean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getAccumulativeSigninResult: -----" +
                                    "请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getAccumulativeSigninResult--" +
                                    "---onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----" +
                                "onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getAccumulativeSigninResult-----" +
                            "onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }


    /**
     * At least one callback must be passed. Only the first is ever used, and a call with none
     * throws once the reply arrives. The body is an empty JSON object, so the user is identified
     * only by the headers.
     */
    public static void updateSessionToken(HttpCallback... httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // Every method here posts JSON with this UTF-8 media type, even when the object has no
        // fields.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        // The header values are read when the request is built. A token stored later does not
        // change a call that is already queued.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/updateSessionToken")
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and the outcome arrives later on a background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----updateSessionToken-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        // string() reads the whole body once and closes it, so the body cannot be
                        // read a second time. Gson returns null for an empty body, which makes the
                        // getState call below throw and end in onFail.
                        UpdateSessionTokenBean updateSessionTokenBean = mGson.fromJson(response.body().string(), UpdateSessionTokenBean.class);
                        // Code 0 is tested first. In the expiry test the message is compared
                        // before the code 8 check, so a reply with code 8 and a null message
                        // throws and reaches onFail, not onLoginExpired.
                        if (updateSessionTokenBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(updateSessionTokenBean);
                        } else if (updateSessionTokenBean.getState().getCode() == 1302 || updateSessionTokenBean.getState().getMsg().equals("session expired") || 8 == updateSessionTokenBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----updateSessionToken: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----updateSessionToken-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取用户VIP信息接口
     */
    public static void getUserVIPState(HttpCallback... httpCallback) {
        // Posts an empty JSON object and passes the whole GetUserVIPStateBean to onSuccess. The
        // callback rules are the same as for updateSessionToken.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserVIPState")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVIPState-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        GetUserVIPStateBean getUserVIPStateBean = mGson.fromJson(response.body().string(), GetUserVIPStateBean.class);
                        if (getUserVIPStateBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(getUserVIPStateBean);
                        } else if (getUserVIPStateBean.getState().getCode() == 1302 || getUserVIPStateBean.getState().getMsg().equals("session expired") || 8 == getUserVIPStateBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getUserVIPState: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getUserVIPState-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取语音问答剩余时间接口
     */
    public static void getVoiceChatSurplusTime(HttpCallback... httpCallback) {
        // The endpoint path is getFreeConnectTime. onSuccess receives only getData() of the parsed
        // bean, not the bean itself.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getFreeConnectTime")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        GetVoicechatSurplusTimeBean getVoicechatSurplusTimeBean = mGson.fromJson(response.body().string(), GetVoicechatSurplusTimeBean.class);
                        if (getVoicechatSurplusTimeBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(getVoicechatSurplusTimeBean.getData());
                        } else if (getVoicechatSurplusTimeBean.getState().getCode() == 1302 || getVoicechatSurplusTimeBean.getState().getMsg().equals("session expired") || 8 == getVoicechatSurplusTimeBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getVoiceChatSurplusTime: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getVoiceChatSurplusTime-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 获取用户提问券资源接口
     */
    public static void getMyAskCoupons(int resource_type, int resource_status, HttpCallback... httpCallback) {
        // Both filter values go to the server as given. onSuccess receives only getData() of the
        // parsed bean.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resource_type", resource_type);
            jsonObject.put("resource_status", resource_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/getUserResource")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getMyAskCoupons-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        Gson mGson = new Gson();
                        GetMyAskCouponsBean getMyAskCouponsBean = mGson.fromJson(response.body().string(), GetMyAskCouponsBean.class);
                        if (getMyAskCouponsBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(getMyAskCouponsBean.getData());
                        } else if (getMyAskCouponsBean.getState().getCode() == 1302 || getMyAskCouponsBean.getState().getMsg().equals("session expired") || 8 == getMyAskCouponsBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----getMyAskCoupons: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----getMyAskCoupons-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

    /**
     * 创建vip订单接口
     */
    public static void vipCreateOrder(Activity activity, int item_id, String card_str, String question_des, int upgrade_month, boolean isLv2, HttpCallback... httpCallback) {
        // payment_method is fixed to "CONCURRENTAPP". Codes 1913 and 1914 also count as success,
        // so onSuccess may receive a bean whose code is not 0, and callers must check the code
        // themselves.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            // If card_str or question_des is null, put removes that key, so the field is left out
            // rather than sent as JSON null.
            jsonObject.put("card_str", card_str);
            jsonObject.put("payment_method", "CONCURRENTAPP");
            jsonObject.put("order_platform", "app-android");
            // The activity is used only for this id.
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            JSONObject jsonObjectTemp = new JSONObject();
            // upgrade_month is sent only when isLv2 is true. Otherwise params is still sent, as an
            // empty object.
            if (isLv2)
                jsonObjectTemp.put("upgrade_month", upgrade_month);
            jsonObject.put("params", jsonObjectTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/createOrder")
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
                    // Only the Response is null-checked here. A null body makes string() throw,
                    // and the catch then reports onFail.
                    if (response != null) {
                        Gson mGson = new Gson();
                        PayHistoryOrderBean payHistoryOrderBean = mGson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        // 1913 and 1914 are accepted here only. couponCreateOrder posts to the
                        // same endpoint but treats only 0 as success.
                        if (payHistoryOrderBean.getState().getCode() == 0 || payHistoryOrderBean.getState().getCode() == 1913 || payHistoryOrderBean.getState().getCode() == 1914) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payHistoryOrderBean);
                        } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired") || 8 == payHistoryOrderBean.getState().getCode()) {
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
     * 创建券支付订单接口
     */
    public static void couponCreateOrder(Activity activity, int item_id, String card_str, String question_des, HttpCallback... httpCallback) {
        // This uses the same createOrder endpoint as vipCreateOrder, with payment_method "COUPON"
        // and an empty params object. Only code 0 counts as success.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item_id);
            jsonObject.put("card_str", card_str);
            jsonObject.put("payment_method", "COUPON");
            jsonObject.put("order_platform", "app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des", question_des);
            JSONObject jsonObjectTemp = new JSONObject();
            jsonObject.put("params", jsonObjectTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/createOrder")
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
                    // As in vipCreateOrder, a null body throws inside the try and ends in onFail.
                    if (response != null) {
                        Gson mGson = new Gson();
                        PayHistoryOrderBean payHistoryOrderBean = mGson.fromJson(response.body().string(), PayHistoryOrderBean.class);
                        if (payHistoryOrderBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(payHistoryOrderBean);
                        } else if (payHistoryOrderBean.getState().getCode() == 1302 || payHistoryOrderBean.getState().getMsg().equals("session expired") || 8 == payHistoryOrderBean.getState().getCode()) {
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
     * 券支付接口
     */
    public static void couponPay(String order_id, HttpCallback... httpCallback) {
        // Sends only the payment method and the order id. The order id is passed through
        // unchanged, and a null id drops the key from the body.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payment_method", "COUPON");
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/couponPay")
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
                        Gson mGson = new Gson();
                        CouponPayBean couponPayBean = mGson.fromJson(response.body().string(), CouponPayBean.class);
                        // 1077 is handled like 0, so the bean passed to onSuccess may carry either
                        // code.
                        if (couponPayBean.getState().getCode() == 0 || couponPayBean.getState().getCode() == 1077) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(couponPayBean);
                        } else if (couponPayBean.getState().getCode() == 1302 || couponPayBean.getState().getMsg().equals("session expired") || 8 == couponPayBean.getState().getCode()) {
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
     * Callers must pass at least one callback, and only the first is used. With none, every
     * outcome throws ArrayIndexOutOfBoundsException on the OkHttp thread.
     */
    public static void getNewUserStateRequest(final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        // The endpoint takes no parameters, so the body is an empty JSON object. Identity travels
        // only in the headers, which are read from Global when this call is made.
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
        // enqueue returns at once, so the result arrives later through httpCallback[0], never as a
        // return value.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getNewUserStateRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        // The body can be read only once. Malformed JSON, a null body or a missing
                        // state field throws here and ends in the catch, which reports onFail.
                        NewUserStateBean newUserStateBean = gson.fromJson(response.body().string(),NewUserStateBean.class);
                        // Code 1077 counts as success here alongside 0, unlike the other requests,
                        // which accept only 0.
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
     * resource_type_list is sent as a JSON array of ints, for example {1, 3} becomes
     * "resource_type_list":[1,3].
     */
    public static void getUserKindsResourceRequest(int[] resource_type_list, int resource_status, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before it.
        try {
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
                    // This method checks the body for null, while the others check the response.
                    // In both cases a null body at string() is caught and reported as onFail.
                    if(response.body()!=null){
                        Gson gson = new Gson();
                        GetUserKindsResourceBean getUserKindsResourceBean = gson.fromJson(response.body().string(),GetUserKindsResourceBean.class);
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
     * The request body is always "{}", so startY and endY do not change what is sent.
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
                        // The reply is parsed with VoiceTimeRecordDetailBean, and only its data
                        // part is handed to onSuccess.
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
     * reportType is sent as "report_type" and is the only body field.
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
     * This request carries no user_id or session_token headers, so it does not depend on the login
     * state.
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
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        TestReportsBean testReportsBean = gson.fromJson(response.body().string(),TestReportsBean.class);
                        // This request has no login-expired branch. Every non-zero code, including
                        // 1302 and 8, goes to onFail.
                        if(testReportsBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----getTypesReportListRequest-----onResponse: -----请求成功-----");
                            // Only the first element of data is delivered. An empty or null list
                            // throws and is reported as onFail instead of onSuccess.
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
     * activity is used only to read the Android ID for the order body. On success the whole
     * CreateOrderRespBean is delivered, not just its data, so the caller also receives the state.
     */
    public static void createOrder(final Activity activity, int item_id, String card_str, String question_des, JSONObject params, final HttpCallback... httpCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id",item_id);
            jsonObject.put("card_str",card_str);
            // payment_method and order_platform are fixed for every order sent through this
            // method. Only item_id, card_str, question_des and params vary.
            jsonObject.put("payment_method","CONCURRENTAPP");
            jsonObject.put("order_platform","app-android");
            jsonObject.put("android_id", DeviceUtils.getAndroidId(activity));
            jsonObject.put("question_des",question_des);
            // params is nested as a "params" object only when given. With null, the key is left
            // out of the body entirely.
            if (params != null) {
                jsonObject.put("params",params);
            }
        }catch (JSONException e){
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
                        // Only code 0 counts as success for order creation.
                        if(createOrderRespBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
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
     * params must be non-null because it becomes the whole request body as is. At least one
     * CreateOrderFailCallback must be passed, and only the first is used. Without one, every
     * failure path throws on the OkHttp thread after httpCallback.onFail has already run.
     */
    public static void createOrderUniversal(final Activity activity, JSONObject params, final HttpCallback httpCallback, final CreateOrderFailCallback... createOrderFailCallback){
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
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
                httpCallback.onFail();
                // On a network failure the fail callback receives the Call, so the caller can
                // inspect or retry it.
                createOrderFailCallback[0].onFail(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response != null){
                        Gson gson = new Gson();
                        CreateOrderRespBean createOrderRespBean = gson.fromJson(response.body().string(),CreateOrderRespBean.class);
                        if(createOrderRespBean.getState().getCode()==0){
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback.onSuccess(createOrderRespBean);
                        }else if(createOrderRespBean.getState().getCode()==1302||createOrderRespBean.getState().getMsg().equals("session expired")||8==createOrderRespBean.getState().getCode()){
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback.onLoginExpired();
                        }else{
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback.onFail();
                            // On a non-zero code the fail callback receives the parsed bean, so
                            // the caller can read its state code and msg.
                            createOrderFailCallback[0].onFail(createOrderRespBean);
                        }
                    }else{
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback.onFail();
                        // A null response gives the fail callback null as its data.
                        createOrderFailCallback[0].onFail(null);
                    }
                }catch (Exception e){
                    // If the fail callback throws in one of the branches above,
                    // httpCallback.onFail runs a second time here and the fail callback is called
                    // again with the exception.
                    Log.i("Tarot-Android", "-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback.onFail();
                    // On a parse or other error the fail callback receives the Exception itself.
                    createOrderFailCallback[0].onFail(e);
                }
            }
        });
    }

    /**
     * Extra failure hook for createOrderUniversal. The runtime type of data shows the cause: a
     * Call for a network failure, a CreateOrderRespBean for a non-zero code, null for a null
     * response, and an Exception otherwise.
     */
    public interface CreateOrderFailCallback{
        void onFail(Object data);
    }

    /**
     * 获取占卜结果
     */
    public static void getTestResultRequest(int report_type, int report_id, HttpCallback... httpCallbacks) {
        OkHttpClient okHttpClient = getOkHttpClient();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("report_type", report_type);
            jsonObject.put("report_id", report_id);
            // action is always sent as 1; only report_type and report_id come from the caller.
            jsonObject.put("action", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        // OkHttp rejects a null header value. If any of these five values is null, build() throws
        // on the calling thread before enqueue, and no callback fires.
        Request request = new Request.Builder()
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(formBody)
                .url(Global.BASE_URL + "/api/app/getTestResult")
                .build();
        // enqueue returns at once, so this method returns before any callback runs. Its result is
        // only visible through the callback.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getTestResultRequest-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // At least one callback must be passed. Only httpCallbacks[0] is ever used and
                // extra ones are ignored. With an empty varargs array this indexing throws on the
                // worker thread.
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once. The HTTP status is never checked; the outcome depends
                        // only on state.code in the body. A non-JSON body throws and lands in
                        // onFail. An empty body makes Gson return null, so getState() throws and
                        // also ends in onFail.
                        AstroLuckResp astroLuckResp = new Gson().fromJson(response.body().string(), AstroLuckResp.class);
                        // Only code 0 is success. Any other code, including one meaning an expired
                        // session, goes to onFail here.
                        if (astroLuckResp.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getTestResultRequest-----onResponse: -----请求成功-----");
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
        OkHttpClient okHttpClient = getOkHttpClient();

        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody formBody = RequestBody.create(jsonObject.toString(), mediaType);
        // No post() is called, so the builder's default GET is sent, without the five identity
        // headers the other requests carry. With package_name "a.b", package_ver "2.1" and
        // GET_APP_FROM "c", the path ends in /v1/api/getTimestamp/a.b_2.1_c.
        Request request = new Request.Builder()
                .url(Global.RISK_TEST_CONFIG + "/v1/api/getTimestamp/" + DeviceObject.getInstance().package_name + "_" + DeviceObject.getInstance().package_ver + "_" + Global.GET_APP_FROM)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation arrive here without a response, and
                // this request reports them as onFail.
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallbacks[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null) {
                        // Parsed as GetRiskConfigBean, whose state holds both the code and the msg
                        // tested below.
                        GetRiskConfigBean getRiskConfigBean = new Gson().fromJson(response.body().string(), GetRiskConfigBean.class);
                        if (getRiskConfigBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getUserVoiceChatList-----onResponse: -----请求成功-----");
                            // This passes the whole bean rather than getData(), unlike every other
                            // request here.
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
                        // On success, onSuccess receives RewardBean.getData().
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
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null expert_id sends the body
            // {} rather than a null field.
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
                        // On success, onSuccess receives RewardRankingBean.getData().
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
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reward_kind", reward_kind);
            jsonObject.put("num", num);
            // As with every put here, a null receiver_id drops the key from the body. reward_kind
            // and num are sent exactly as given, with no range check in this method.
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
                        // The reward reply is parsed as CommonBean, and its data goes to onSuccess
                        // as-is.
                        CommonBean rewardBean = new Gson().fromJson(response.body().string(), CommonBean.class);
                        if (rewardBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----rewardRequest-----onResponse: -----请求成功-----");
                            httpCallbacks[0].onSuccess(rewardBean.getData());
                        } else {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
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
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // A null s_id or b_id is left out of the body instead of being sent as null. send_type
            // is always present.
            jsonObject.put("s_id", s_id);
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
                        // On success, onSuccess receives ImChatInfoDataBean.getData().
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
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // reward_kind is an int, so this put cannot fail and the catch never runs for it.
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
                        // On success, onSuccess receives AvailableRewardBean.getData().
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
        OkHttpClient okHttpClient = getOkHttpClient();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // A null expert_id is left out, giving the body {}.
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
                        // On success, onSuccess receives EvaluateListBean.getData().
                        EvaluateListBean evaluateListBean = new Gson().fromJson(response.body().string(), EvaluateListBean.class);
                        if (evaluateListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getEvaluateListRequest-----onResponse: -----请求成功-----");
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
                    httpCallbacks[0].onFail();
                }
            }
        });
    }

    /**
     * 日志拦截器，主要是把请求和响应的相关信息打印一下
     */
    public static class LogInterceptor implements Interceptor {
        private final String TAG = LogInterceptor.class.getSimpleName();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Charset UTF8 = Charset.forName("UTF-8");
            Request request = chain.request();
            String requestBody = null;
            // 获取请求body
            if (request.body() != null) {
                // The body is written into a separate buffer so logging reads a copy. For the
                // string bodies built in this class, writeTo can run again, so chain.proceed still
                // sends the full body.
                Buffer requestBuffer = new Buffer();
                request.body().writeTo(requestBuffer);
                Charset charset = UTF8;
                MediaType contentType = request.body().contentType();
                // If the media type names no charset, charset(UTF8) returns UTF-8. An
                // UnsupportedCharsetException here is not caught, so it leaves intercept before
                // the request is sent.
                if (contentType != null)
                    charset = contentType.charset(UTF8);
                requestBody = requestBuffer.readString(charset);
            }
            // 日志中隐藏会话令牌
            Headers logHeaders = request.headers();
            // Only the logged copy is masked. Headers is immutable and newBuilder builds a new
            // set, so the request passed to chain.proceed still carries the real token.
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
                // This makes the source buffer the whole response body so the log can show all of
                // it. The entire body is held in memory before the caller gets the response.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                MediaType contentType = responseBody1.contentType();
                Charset charset = UTF8;
                if (contentType != null) {
                    // On an unsupported charset the stack trace is printed and decoding falls back
                    // to UTF-8.
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                // Reading from a clone leaves the bytes in the source, so response.body().string()
                // later still returns the full body.
                responseBody = buffer.clone().readString(charset);
            }
            // The masked logHeaders are reused here, so the token stays hidden in the response log
            // too. response.request().url() is the url of the request that produced this response,
            // which can differ from the first one after redirects.
            Log.d("httpRequest", String.format("收到响应\n%s %s\n请求url：%s\n请求headers: %s\n请求body：%s\n响应body：%s", response.code(), response.message(), response.request().url(), logHeaders, requestBody, responseBody));
            return response;
        }
    }

    /**
     * 获取标签选项。
     */
    public static void getLabelOptions(final Fragment fragment, final Activity activity, final boolean whetherExistsFragment, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // An empty JSONObject serializes to "{}", so this endpoint gets an empty JSON object, not
        // an empty body.
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);
        Request request = new Request.Builder()
                .url(Global.BASE_URL + "/api/app/getLabelOptions")
                .addHeader("user_id", Global.USER_ID)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .build();

        // enqueue runs both callbacks on an OkHttp background thread, not on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----getUserVoiceChatList-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                // Results go through Global.whenActivityEnable with the fragment, activity and
                // whetherExistsFragment passed in, never straight to httpCallback.
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> httpCallback.onFail());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Global.whenActivityEnable(fragment, activity, whetherExistsFragment, () -> {
                    try {
                        // The body is read inside the lambda, so it is read only when that lambda
                        // runs. string() consumes the body and can be called only once.
                        GetLabelOptionsResp resultBean = new Gson().fromJson(response.body().string(), GetLabelOptionsResp.class);
                        // State codes: 0 is success; 1302, 8 or the message "session expired" mean
                        // the login has expired; any other code is a failure. A null body, state
                        // or message reaching these checks throws and ends in onFail through the
                        // catch.
                        if (resultBean.getState().getCode() == 0) {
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
     * Posts a rating. chat_id is sent under the key "voice_id", and tabs and comment are left out
     * of the body when null or empty.
     */
    public static void submitComment(final Fragment fragment, final Activity activity, final boolean whetherExistsFragment, int item_type, int chat_id, int score, String tabs, String comment, final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_type", item_type);
            jsonObject.put("voice_id", chat_id);
            jsonObject.put("score", score);
            if (!TextUtils.isEmpty(tabs))
                jsonObject.put("tabs", tabs);
            if (!TextUtils.isEmpty(comment))
                jsonObject.put("comment", comment);
        } catch (JSONException jsonException) {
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
                        // Only the state of the reply is checked here; the bean type is reused to
                        // parse it.
                        GetLabelOptionsResp resultBean = new Gson().fromJson(response.body().string(), GetLabelOptionsResp.class);
                        // Unlike the other helpers, 1402 also counts as success, and onSuccess
                        // gets the parsed bean.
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
     * This helper takes no fragment or activity, so its callbacks run directly on the OkHttp
     * background thread. Callers must switch to the main thread before touching views.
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
                        // onSuccess gets the aspects from data, not the whole bean.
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
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // resource_type is the only field sent.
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
                        // onSuccess gets the data of the reply, not the whole bean.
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


    public static void getLimitedTimelist(final HttpCallback httpCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // The literal "{}" is the same body the other helpers build from an empty JSONObject.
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
                    // The reply is parsed as GetVoicechatDialogListResp, and onSuccess gets its
                    // data.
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
     * httpCallback is varargs, but only its first element is ever used. At least one callback must
     * be passed, or indexing [0] throws; any extra callbacks are ignored.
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
                            GetEmotiontalentTypeResp bean = new Gson().fromJson(response.body().string(), GetEmotiontalentTypeResp.class);
                            // Here only code 8 means an expired login; 1302 and the message
                            // "session expired" fall through to onFail.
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
                            Log.i("Tarot-Android", "-----getEmotionExpertType-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                            httpCallback[0].onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * user_id in the body comes from the parameter, while the user_id header still comes from
     * Global.USER_ID, so the two need not match. As with getEmotionExpertType, at least one
     * callback must be passed and only the first is used.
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
                            RecommendTalentListBean bean = new Gson().fromJson(response.body().string(), RecommendTalentListBean.class);
                            // Same mapping as getEmotionExpertType: 0 is success, only 8 means an
                            // expired login, and everything else goes to onFail.
                            if (bean.getState().getCode() == 0) {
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

    /**
     * 新人专享弹窗确认后查询新人状态
     * Sends the same request as getNewUserStateRequest, so onSuccess gets NewUserStateBean.Data.
     */
    public static void doNewUserQuery(final HttpCallback... httpCallback) {
        getNewUserStateRequest(httpCallback);
    }

    /**
     * Sends the same request as getUserVIPState, so onSuccess gets the whole GetUserVIPStateBean.
     */
    public static void getWeeklyEnjoyVipState(final HttpCallback... httpCallback) {
        getUserVIPState(httpCallback);
    }

    public interface CallBackListener {
        void onCallBackListener(int code, Object data, String message);
    }

    /**
     * 修改用户资料
     * Posts to updateUser like updateUser does, with the star sign worked out from the birthday
     * month and day. The listener runs on the activity's UI thread: Global.SUCCESS with the new
     * UpdateUserBean.DataBean, else the server's state code (-1 when no reply could be read) and
     * the message.
     */
    public static void updateUserNameInformation(String userId, String avatar, String nickname, int sex, String birthday, String birthday_month, String birthday_day, String address, String birth_place, final Activity activity, final CallBackListener callBackListener) {
        OkHttpClient okHttpClient = getOkHttpClient();
        int month = Integer.parseInt(birthday_month);
        int day = Integer.parseInt(birthday_day);
        // As in EditPersonInfoActivity, no month or day means the stored star sign is sent again.
        String star_sign = (month != 0 && day != 0) ? PersonFragment.getConstellationByBirthDay(month, day) : SPUtils.getString(activity, Global.STAR_SIGN_KEY, null);
        JSONObject jsonOperator = new JSONObject();
        JSONObject modify_data = new JSONObject();
        JSONObject jsonParamenters = new JSONObject();
        try {
            jsonOperator.put("role", Global.role[0]);
            modify_data.put("nickname", nickname);
            modify_data.put("sex", sex);
            modify_data.put("birthday", birthday);
            modify_data.put("star_sign", star_sign);
            modify_data.put("avatar", avatar);
            modify_data.put("birth_place", birth_place);
            modify_data.put("address", address);
            jsonParamenters.put("operator", jsonOperator);
            jsonParamenters.put("modify_data", modify_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonParamenters.toString(), mediaType);
        Request request = new Request.Builder()
                .addHeader("user_id", userId)
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.BASE_URL + "/api/app/updateUser")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Tarot-Android", "-----updateUserNameInformation-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                activity.runOnUiThread(() -> callBackListener.onCallBackListener(-1, null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    UpdateUserBean updateUserBean = new Gson().fromJson(response.body().string(), UpdateUserBean.class);
                    int code = updateUserBean.getState().getCode();
                    String msg = updateUserBean.getState().getMsg();
                    if (code == 0) {
                        Log.i("Tarot-Android", "-----updateUserNameInformation-----onResponse: -----请求成功-----");
                        Global.setUpdateInfo(activity, updateUserBean.getData());
                        activity.runOnUiThread(() -> callBackListener.onCallBackListener(Global.SUCCESS, updateUserBean.getData(), msg));
                    } else {
                        if (code == 1302 || "session expired".equals(msg) || 8 == code) {
                            Log.i("Tarot-Android", "-----updateUserNameInformation-----onResponse: -----请求失败-----登录信息过期-----");
                            Global.clearUserData(activity);
                        } else {
                            Log.i("Tarot-Android", "-----updateUserNameInformation-----onResponse: -----请求失败-----返回的state不为0-----");
                        }
                        activity.runOnUiThread(() -> callBackListener.onCallBackListener(code, null, msg));
                    }
                } catch (Exception e) {
                    Log.i("Tarot-Android", "-----updateUserNameInformation-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    activity.runOnUiThread(() -> callBackListener.onCallBackListener(-1, null, e.getMessage()));
                }
            }
        });
    }
}
