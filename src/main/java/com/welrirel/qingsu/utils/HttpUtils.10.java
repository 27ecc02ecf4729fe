/*
 * Wraps several astrology-backend endpoints as asynchronous OkHttp POST calls that report back
 * through one shared three-way callback. Each public method builds a JSON body from its arguments,
 * attaches identity headers read from Global and the DeviceObject singleton at call time, and
 * enqueues the request against Global.ASTRO_BASE_URL. Every response handler follows the same
 * path: read the body once, decode it with Gson into an endpoint-specific bean, then branch on the
 * bean's state code into success, expired login or failure. Network errors and any exception
 * thrown while decoding or branching are folded into onFail. The methods keep no fields of their
 * own, so none depends on another having been called first.
 */
package com.welrirel.qingsu.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp;
import com.welrirel.qingsu.bean.ArchiveListBean;
import com.welrirel.qingsu.bean.AstroQuestionListBean;
import com.welrirel.qingsu.bean.AstrolabeCoupleBean;
import com.welrirel.qingsu.bean.AstrolabeDrawInfoReq;
import com.welrirel.qingsu.bean.AstrolabeSingleBean;
import com.welrirel.qingsu.bean.NoDataBean;
import com.welrirel.qingsu.bean.UpdateArchiveReq;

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
 * Holds only static methods; each one returns as soon as its request is enqueued, and the outcome
 * arrives later through HttpCallback.
 */
public class HttpUtils {

    /**
     * Receives a request's outcome. OkHttp runs its Callback on its own dispatcher thread, so
     * these methods also run off the Android main thread, and any view work in an implementation
     * has to be posted back to it.
     */
    public interface HttpCallback {
        /**
         * The data passed depends on the endpoint: most methods forward the decoded bean's
         * getData() value, but getSingleDrawInfo forwards the whole response bean, so an
         * implementation must cast to the type its own endpoint produces.
         */
        void onSuccess(Object data);

        /**
         * Used for transport errors, for state codes that match neither the success nor the expiry
         * rule, and for any exception raised while reading or decoding the body.
         */
        void onFail();

        /**
         * Used when the state code is 1302 or 8, or when the state message is exactly "session
         * expired"; of these methods, only getAstroQuestionList also calls Global.clearUserData
         * before it.
         */
        void onLoginExpired();
    }

    /**
     * 获取用户命盘 / 档案信息
     */
    public static void getArchiveList(final HttpCallback... httpCallback) {
        // No request fields are sent to getArchiveList; the user is identified by the
        // session_token and user_id headers alone. Only httpCallback[0] is read, so callers must
        // pass at least one callback, and any extra ones are ignored.
        OkHttpClient okHttpClient = getOkHttpClient();
        String jsonStr = "";
        // The charset parameter in this media type makes OkHttp encode the body string as UTF-8.
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(jsonStr, MEDIA_TYPE_JSON);
        // Header values are read when the request is built, so a token or user id that changes
        // afterwards does not affect a call that is already enqueued.
        Request request = new Request.Builder()
                .addHeader("session_token", Global.SESSION_TOKEN)
                .addHeader("user_id", Global.USER_ID)
                .addHeader("package_name", DeviceObject.getInstance().package_name)
                .addHeader("package_ver", DeviceObject.getInstance().package_ver)
                .addHeader("app_name", DeviceObject.getInstance().app_name)
                .post(requestBody)
                .url(Global.ASTRO_BASE_URL + "/api/app/getArchiveList")
                .build();
        // enqueue returns at once; OkHttp then runs exactly one of onFailure or onResponse on a
        // worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This branch covers connection problems, timeouts and cancellation. No server
                // state exists here, so the caller sees the same onFail it would get for a
                // rejected request.
                Log.i("Tarot-Android", "-----onFailure: -----请求失败-----e-----" + e.getMessage() + "-----");
                httpCallback[0].onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try covers reading the body, Gson decoding, the state checks and the
                // callback calls themselves. Malformed JSON, a missing state object, or an
                // exception thrown from the caller's own callback all end in onFail.
                try {
                    if (response != null) {
                        // string() reads the whole body into memory and closes it, so each
                        // response's body can be consumed only once.
                        String responseStr = response.body().string();
                        // An empty body makes Gson return null, so the state lookup on the next
                        // line throws and the request ends in onFail.
                        ArchiveListBean archiveListBean = new Gson().fromJson(responseStr, ArchiveListBean.class);
                        // Unlike the other endpoints, this one also treats code 1506 as success.
                        // Example: state code 1506 goes to onSuccess with getData(), code 1302
                        // goes to onLoginExpired, and code 3 with message "x" goes to onFail.
                        if (archiveListBean.getState().getCode() == 0 || archiveListBean.getState().getCode() == 1506) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(archiveListBean.getData());
                        } else if (archiveListBean.getState().getCode() == 1302
                                || archiveListBean.getState().getMsg().equals("session expired")
                                || 8 == archiveListBean.getState().getCode()) {
                            // Reached for code 1302, for a message equal to "session expired", or
                            // for code 8. These are tested in that order with short-circuit
                            // evaluation, so the message is compared only when the code is not
                            // 1302.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            httpCallback[0].onLoginExpired();
                        } else {
                            // Any other code ends up here, including a message that differs from
                            // "session expired" only in letter case, because equals is
                            // case-sensitive.
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的state不为0-----");
                            httpCallback[0].onFail();
                        }
                    } else {
                        // This guards the body dereference above; a null response is reported as
                        // an ordinary failure.
                        Log.i("Tarot-Android", "-----onResponse: -----请求失败-----返回的response为空-----");
                        httpCallback[0].onFail();
                    }
                } catch (Exception e) {
                    // getMessage() can be null, in which case string concatenation logs the text
                    // "null".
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
        // The caller's JSONObject is sent as the body without changes, so the caller decides which
        // fields go to updateArchive. The identity headers still come from Global.
        OkHttpClient okHttpClient = getOkHttpClient();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        SPUtils.getString(context, Global.USER_ID_KEY, "");
        MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json;charset=utf-8");
        // jsonObj must not be null; toString() runs on the caller's thread before anything is
        // enqueued.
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
        // This handler follows the getArchiveList pattern, but only state code 0 counts as
        // success.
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
                        // NoDataBean is used because this endpoint's result is judged only by its
                        // state code.
                        NoDataBean baseBean = new Gson().fromJson(responseStr, NoDataBean.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----updateArchive-----onResponse: -----请求成功-----");
                            // The payload forwarded is NoDataBean.getData(); the success signal
                            // itself is the code 0 check above.
                            httpCallback[0].onSuccess(baseBean.getData());
                        } else if (baseBean.getState().getCode() == 1302
                                || baseBean.getState().getMsg().equals("session expired")
                                || 8 == baseBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            // This branch does not call Global.clearUserData; the caller alone is
                            // notified.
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
        // Copies seven fields from the request bean into a new JSONObject. The Android
        // JSONObject.put removes a key when given a null value, so a getter that returns null
        // leaves that field out of the body instead of sending JSON null.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        SPUtils.getString(context, Global.SESSION_TOKEN_KEY, "");
        SPUtils.getString(context, Global.USER_ID_KEY, "");
        // If any put throws, the stack trace is printed and the request is still sent with only
        // the fields added before the failure. Example: if the put for address threw, only labels
        // and birth_place would be sent.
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
        // Like updateArchive, this creates the body on the caller's thread, so everything is fixed
        // before the call is enqueued.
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
                        // The response is judged only on its state: code 0 is success, and codes
                        // 1302 or 8, or the message "session expired", count as an expired login.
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
        // Sends a single integer field, belongs, passed through unchanged from the caller.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        try {
            // The int overload cannot fail the finite-number check, so the body always contains
            // belongs.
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
        // Besides the usual handling, the expired-login branch of this handler also uses the
        // Context captured from the outer method.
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
                        // Only the data part of AstroQuestionListBean is forwarded on success.
                        AstroQuestionListBean astroQuestionListBean = new Gson().fromJson(responseStr, AstroQuestionListBean.class);
                        if (astroQuestionListBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getAstroQuestionList-----onResponse: -----请求成功-----");
                            httpCallback[0].onSuccess(astroQuestionListBean.getData());
                        } else if (astroQuestionListBean.getState().getCode() == 1302
                                || astroQuestionListBean.getState().getMsg().equals("session expired")
                                || 8 == astroQuestionListBean.getState().getCode()) {
                            Log.i("Tarot-Android", "-----onResponse: -----请求失败-----登录信息过期-----");
                            // Only this endpoint calls Global.clearUserData on expiry. It finishes
                            // before onLoginExpired runs, on the OkHttp worker thread rather than
                            // the main thread.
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
        // birthday, birth_area and name are sent as given, without formatting or checks, so the
        // caller must supply them in the form the server expects.
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        try {
            // A null string here removes the key from the body, because put treats null as a
            // removal.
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
        // The callback branches match createArchive's: success only on state code 0, and expiry on
        // code 1302, code 8 or the exact message "session expired".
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
                        // The response is decoded as AstrolabeSingleBean, and only its getData()
                        // part reaches onSuccess.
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
        // Flattens two people from one AstrolabeDrawInfoReq: the first person under plain keys and
        // the second under the same keys with a _1 suffix. Example: req.getName() becomes "name"
        // and req.getName1() becomes "name_1".
        OkHttpClient okHttpClient = getOkHttpClient();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("birthday", req.getBirthday());
            jsonObj.put("birth_area", req.getBirth_area());
            jsonObj.put("name", req.getName());
            // The label fields go in alongside each person's data, and null values drop their keys
            // in the same way as the other fields.
            jsonObj.put("label", req.getLabel());
            jsonObj.put("sex", req.getSex());
            jsonObj.put("birthday_1", req.getBirthday1());
            jsonObj.put("birth_area_1", req.getBirth_area1());
            jsonObj.put("name_1", req.getName1());
            jsonObj.put("sex_1", req.getSex1());
            jsonObj.put("label_1", req.getLabel1());
            // create_record is the caller's integer, put last. If an earlier put fails, this put
            // is skipped along with every field after the failing one.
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
        // The handler decodes AstrolabeCoupleBean and follows the same three-way branch on the
        // state code.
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
                        // Only getData() of the couple bean is forwarded, so the state code is not
                        // visible to the caller.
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
        // Builds the same four-field body as getSingleAstrolabe but posts it to getSingleDrawInfo
        // and decodes a different bean.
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
        // The success branch here differs from every other method in this class in what it hands
        // to onSuccess.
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
                        // GetAstrolabeDataBeanResp is decoded here; an empty body gives null and
                        // ends in onFail through the catch below.
                        GetAstrolabeDataBeanResp baseBean = new Gson().fromJson(responseStr, GetAstrolabeDataBeanResp.class);
                        if (baseBean.getState().getCode() == 0) {
                            Log.i("Tarot-Android", "-----getSingleDrawInfo-----onResponse: -----请求成功-----");
                            // The whole response bean, state included, is passed instead of
                            // getData(). A callback implementation shared with other methods must
                            // not assume the same payload type.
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
                    // As in the other handlers, this catch also covers exceptions thrown by
                    // onSuccess or onLoginExpired above, so such a throw is followed by onFail.
                    Log.i("Tarot-Android", "-----getSingleDrawInfo-----onResponse: -----请求失败-----Exception-----" + e.getMessage() + "-----");
                    httpCallback[0].onFail();
                }
            }
        });
    }

}
