/*
 * Each call to track registers one ActivityLifecycleCallbacks that reports switches between
 * foreground and background to the listener. It counts started activities in a set with weak keys,
 * and only the start and stop callbacks do any work.
 */
package com.welrirel.qingsu.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 监听应用前后台切换：第一个 Activity 可见时进入前台，最后一个不可见时进入后台。
 * 屏幕旋转等配置变化引起的重建不算切换。
 */
public class AppStateTracker {

    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }

    public static void track(Application application, final AppStateChangeListener appStateChangeListener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // 开始监听之前就已可见的 Activity 不在其中，它们停止时不计数
            private final Set<Activity> startedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
            private boolean isChangingConfiguration = false;

            @Override
            public void onActivityStarted(Activity activity) {
                // An empty set before the add means no tracked activity was visible. The flag left
                // by the previous stop suppresses the foreground call when this start is the
                // activity recreated after a configuration change. It is cleared afterwards, so it
                // affects one start only.
                boolean wasBackground = startedActivities.isEmpty();
                startedActivities.add(activity);
                if (wasBackground && !isChangingConfiguration) {
                    appStateChangeListener.appTurnIntoForeground();
                }
                isChangingConfiguration = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!startedActivities.remove(activity)) {
                    return;
                }
                // This is read at the stop, so during a rotation the set going empty for a moment
                // fires neither the background call now nor the foreground call at the next start.
                isChangingConfiguration = activity.isChangingConfigurations();
                if (startedActivities.isEmpty() && !isChangingConfiguration) {
                    appStateChangeListener.appTurnIntoBackGround();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
