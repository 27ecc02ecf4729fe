/*
 * Supplies a registration ID through a singleton. initPush reads or creates the ID once and keeps
 * it in memory. It then hands the ID to the callback through a Runnable posted to the main looper,
 * so the callback runs after initPush has returned, even when initPush is called on the main
 * thread.
 */
package com.welrirel.qingsu.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrirel.qingsu.utils.SPUtils;

import java.util.UUID;

/**
 * 推送注册。没有极光推送 SDK，注册 ID 在本机生成：首次初始化时随机生成并保存，之后每次返回同一个，
 * 与 SDK 一样在主线程异步回调。
 */
public class JGPushManager {

    private static final String TAG = "JIGUANG";
    private static final String REGISTRATION_ID_KEY = "JPUSH_REGISTRATION_ID";

    private static volatile JGPushManager instance;

    private String registrationId;

    public interface OnReceivedTokenCallback {
        void onReceivedToken(String registerId);
    }

    private JGPushManager() {
    }

    public static JGPushManager getInstance() {
        // Double-checked locking: the volatile field keeps other threads from seeing a partly
        // built instance, and the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (JGPushManager.class) {
                if (instance == null) {
                    instance = new JGPushManager();
                }
            }
        }
        return instance;
    }

    public void initPush(Context context, final OnReceivedTokenCallback callback) {
        final String id = obtainRegistrationId(context.getApplicationContext());
        Log.i(TAG, "-----initPush-----registrationId-----" + id);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onReceivedToken(id);
                }
            });
        }
    }

    /**
     * Synchronized so that concurrent first calls create and store a single ID. The lookup order
     * is the memory field, then the value saved under REGISTRATION_ID_KEY, then a new random ID
     * that is saved for later calls.
     */
    private synchronized String obtainRegistrationId(Context context) {
        if (registrationId == null) {
            String saved = SPUtils.getString(context, REGISTRATION_ID_KEY, "");
            if (saved == null || saved.isEmpty()) {
                // 19 位十六进制字符，形如极光的注册 ID
                saved = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
                SPUtils.putString(context, REGISTRATION_ID_KEY, saved);
            }
            registrationId = saved;
        }
        return registrationId;
    }
}
