/*
 * Simulates a network request without doing any I/O: sendRequest picks an outcome code, either the
 * caller's or a random one, and reports it through one of the three HttpCallBack methods, echoing
 * the input string back as the payload. Failure, login-expiry, success and bad-return outcomes
 * call back at once on the calling thread. The two timeout outcomes first wait three seconds and
 * then call back on a Timer thread.
 */
package com.welrirel.qingsu.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SimulateRequest {
    private static final String TAG = "SimulateRequest";
    private static SimulateRequest instance;
    public static int CODE_SUCCESS = 1;
    public static int CODE_UNLOGIN = 2;
    public static int CODE_TIME_OUT_SUCCESS = 3;
    public static int CODE_TIME_OUT = 4;
    public static int CODE_RETURN_FAIL = 5;
    public static int CODE_FAIL = 0;


    /**
     * Each call creates a new object, overwrites the static field with it and returns it.
     */
    public static SimulateRequest getInstance() {
        instance = new SimulateRequest();
        return instance;
    }

    public interface HttpCallBack {
        void onResponse(int code, String jsonStr);

        void onFail(int code, String jsonStr);

        void onLoginExpired(int code, String jsonStr);
    }

    /**
     * randomInt selects the outcome by matching one of the CODE_ values, and -1 asks for a random
     * pick; a null callback is accepted and the result is simply dropped.
     */
    public void sendRequest(final String jsonStr, int randomInt, final HttpCallBack httpCallBack) {
        if (TextUtils.isEmpty(jsonStr)) {
            throw new IllegalArgumentException("请传入有效的json字符串");
        }
        // nextInt(2) yields only 0 or 1, so with the default code values a random pick is always
        // CODE_FAIL or CODE_SUCCESS; the timeout, login and bad-return paths need an explicit
        // code.
        if (randomInt == -1) {
            randomInt = new Random().nextInt(2);
        }
        if (randomInt == CODE_FAIL) {      //连接失败
            Log.i(TAG, "----------sendRequest: 产生的随机数为-----" + randomInt + "-----连接失败----------");
            if (httpCallBack != null)
                httpCallBack.onFail(CODE_FAIL, jsonStr);
        } else if (randomInt == CODE_TIME_OUT) {   //连接超时
            Log.i(TAG, "----------sendRequest: 产生的随机数为-----" + randomInt + "-----连接超时----------");
            // The task fires once after 3000 ms on the Timer's own thread, and cancelling inside
            // run lets that thread end.
            final Timer timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeoutTimer.cancel();
                    if (httpCallBack != null)
                        httpCallBack.onFail(CODE_TIME_OUT, jsonStr);
                }
            }, 3000);
        } else if (randomInt == CODE_TIME_OUT_SUCCESS) {   //连接超时成功
            Log.i(TAG, "----------sendRequest: 产生的随机数为-----" + randomInt + "-----连接超时成功----------");
            // Same delayed pattern as the timeout case, but the result is reported as a response.
            final Timer timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeoutTimer.cancel();
                    if (httpCallBack != null)
                        httpCallBack.onResponse(CODE_TIME_OUT_SUCCESS, jsonStr);
                }
            }, 3000);
        } else if (randomInt == CODE_UNLOGIN) {    //登录信息过期
            Log.i(TAG, "----------sendRequest: 产生的随机数为-----" + randomInt + "-----登录信息过期----------");
            if (httpCallBack != null)
                httpCallBack.onLoginExpired(CODE_UNLOGIN, jsonStr);
        } else if (randomInt == CODE_SUCCESS) {    //连接成功
            Log.i(TAG, "----------sendRequest: 产生的随机数为-----" + randomInt + "-----连接成功----------");
            if (httpCallBack != null)
                httpCallBack.onResponse(CODE_SUCCESS, jsonStr);
        } else {    //连接成功，但是返回有误
            // Any code not matched above, for example 5 or 7, lands here and is reported as a
            // response with CODE_RETURN_FAIL.
            Log.i(TAG, "----------sendRequest: 产生的随机数为-----" + randomInt + "-----连接成功,但是返回有误----------");
            if (httpCallBack != null)
                httpCallBack.onResponse(CODE_RETURN_FAIL, jsonStr);
        }
    }
}
