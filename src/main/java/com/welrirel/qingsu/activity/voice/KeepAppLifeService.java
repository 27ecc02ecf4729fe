/*
 * Foreground service that keeps the app running in the background by posting a silent,
 * high-importance notification. On Android O and later, onCreate registers a channel with
 * vibration and sound off, then calls startForeground with the notification built by
 * getNotification on that channel. onDestroy removes that notification again. Static helpers check
 * whether an activity is still usable and finish activities that are not the task root.
 */
package com.welrirel.qingsu.activity.voice;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.activity.MainActivity;

public class KeepAppLifeService extends Service {
    private static final String TAG = "KeepAppLifeService";
    /**
     * Used both as the channel id when the channel is created and on the notification builder. The
     * two must match, or on O and later the notification has no valid channel.
     */
    public static String notificationId = "keep_app_live";
    public static String notificationName = "APP后台运行中";
    public static NotificationManager notificationManager;
    private NotificationChannel channel;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // Only reached on O and later, so on older versions the service runs without
            // foreground status.
            startForeground(1, getNotification()); //开启前台服务
        }
    }

    private Notification getNotification() {
        Log.i(TAG, "getNotification");
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(TarotApplication.packageName(this))
                .setContentIntent(null)
                .setContentText("后台运行中");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds a PendingIntent to MainActivity. It targets VoiceChatActivity instead when that
     * activity's current instance exists and is neither destroyed nor finishing.
     * FLAG_UPDATE_CURRENT with request code 1 updates any existing PendingIntent to the new
     * target.
     */
    private PendingIntent getIntent() {
        Intent notificationIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
        notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        if (isActivityEnable(VoiceChatActivity.Companion.getInstance())) {
            notificationIntent = new Intent(getApplicationContext(), VoiceChatActivity.class);
        }
        return PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 关闭打开的页面
     */
    public static void closeOpenActivity(Activity activity) {
        // Leaves the task's root activity open, so finishing never empties the task.
        if (!activity.isTaskRoot()) {
            activity.finish();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //服务销毁的时候移除掉前台服务，注意此处的参数，会将之前在通知栏展示的对应的通知关闭
        stopForeground(true);
        Log.d(TAG, "onDestroy");
    }

    /**
     * Returns false for null; otherwise true only while the activity is neither destroyed nor
     * finishing.
     */
    public static boolean isActivityEnable(Activity activity) {
        if (null == activity) {
            return false;
        }
        return !activity.isDestroyed() && !activity.isFinishing();
    }
}
