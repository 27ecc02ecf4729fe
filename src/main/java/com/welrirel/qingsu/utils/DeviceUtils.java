/*
 * Returns the ANDROID_ID secure setting; from Android 8 on, its value differs per app signing key
 * and per user.
 */
package com.welrirel.qingsu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
