package com.welrirel.qingsu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one SharedPreferences file. Writes use apply(), so a read right after a write
 * already sees the new value.
 */
public class SPUtils {
    public static final String IS_FIRST_GUIDE = "IS_FIRST_GUIDE";
    public static final String IS_FIRST_INSTALL = "IS_FIRST_INSTALL";

    private static final String FILE_NAME = "qingsu";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    /**
     * A null value removes the key, so the next read returns the caller's default.
     */
    public static void putString(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSP(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSP(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSP(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }
}
