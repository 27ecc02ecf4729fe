/*
 * Counts activities that have started but not yet stopped, and logs whether the app is in the
 * foreground or background. It also flags when the last visible activity to stop has the simple
 * class name MainActivity. Only onActivityStarted and onActivityStopped change the count, and each
 * then calls getAppStatus; the other callbacks only log.
 */
package com.welrirel.qingsu.activity.voice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "LifecycleListener";
    /**
     * Number of activities between start and stop; zero means no activity is visible.
     */
    private int activityCount = 0;
    public static boolean  mainActivityIsLastResumeActivity = false;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.v(TAG, activity + "onActivityCreated");

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.v(TAG, activity + "onActivityStarted");
        activityCount++;
        getAppStatus();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.v(TAG, activity + "onActivityResumed");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.v(TAG, activity + "onActivityPaused");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e(TAG, "---关闭的页面为---" + activity.getClass().getSimpleName());
        // The count is checked before it is decremented, so a value of 1 means this MainActivity
        // is the last visible one. The static flag is then set for other code to read.
        if (activityCount == 1 && "MainActivity".equals(activity.getClass().getSimpleName())) {
            Log.e(TAG, "---最后关闭的页面为主页面---");
            mainActivityIsLastResumeActivity = true;
        }
        activityCount--;
        getAppStatus();

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.v(TAG, activity + "onActivitySaveInstanceState");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.v(TAG, activity + "onActivityDestroyed");

    }

    public void getAppStatus() {
        if (activityCount == 0) {
            //当前APP处于后台
            Log.i(TAG, "createForegroundService");
        }else {
            Log.i(TAG, "stopForegroundService");
        }
    }
}
