/*
 * Turns IM chat-info JSON into an ImChatInfoDataBean with a new Gson each call; when Gson throws
 * JsonParseException it logs the message and returns null, so callers must check for null.
 */
package com.welrirel.qingsu.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welrirel.qingsu.bean.reward.ImChatInfoDataBean;

public class JsonUtils {

    /**
     * 解析失败返回 null
     */
    public static ImChatInfoDataBean changeImChatInfoDataBean(String json) {
        try {
            return new Gson().fromJson(json, ImChatInfoDataBean.class);
        } catch (JsonParseException e) {
            Log.i("Tarot-Android", "-----JsonUtils-----changeImChatInfoDataBean-----" + e.getMessage());
            return null;
        }
    }
}
