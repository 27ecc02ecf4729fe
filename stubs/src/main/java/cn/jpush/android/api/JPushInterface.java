// Stand-in for JPush's cn.jpush.android.api.JPushInterface (Android push SDK, not available).
// No push service: the notification check asks the system, and the registration id is derived from
// the device's ANDROID_ID and the package, so it is stable per device and app.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JPushInterface {

    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    /** 1 when the app's notifications are enabled, 0 when not (as the real SDK). */
    public static int isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled() ? 1 : 0;
    }

    /** "" until init has run, as the real SDK before registration. */
    public static String getRegistrationID(Context context) {
        if (!initialized) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(0, 19);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
