/*
 * Fixes the order of application startup and gives subclasses a hook after each step:
 * attachBaseContext installs MultiDex when supportMultiDex is true and then calls
 * afterAttachBaseContext, and onCreate may start the core before calling afterOnCreate.
 * initlizCore and finishCore share the isCoreInitlized flag, so a second start or a stop without a
 * start returns without doing anything.
 */
package com.welrirel.qingsu.initcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.welrirel.qingsu.activity.voice.KeepAppLifeService;

/**
 * 应用基类。core 指保活前台服务 KeepAppLifeService：shouldAutoInitlizeCore() 为 true 时启动应用即开启，
 * 否则由页面在需要时调用 initlizCore()，用完调用 finishCore()。
 */
public abstract class InitializationApplication extends Application {

    private static final String TAG = "InitializationApp";

    private boolean isCoreInitlized = false;

    /**
     * onCreate 时是否自动开启 core
     */
    protected abstract boolean shouldAutoInitlizeCore();

    /**
     * 是否在 attachBaseContext 中安装 MultiDex
     */
    protected abstract boolean supportMultiDex();

    protected abstract void afterAttachBaseContext(Context base);

    protected abstract void afterOnCreate();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context that super.attachBaseContext has just attached,
        // and it runs before the subclass hook so that hook can already use classes from secondary
        // dex files.
        if (supportMultiDex()) {
            MultiDex.install(this);
        }
        afterAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (shouldAutoInitlizeCore()) {
            initlizCore();
        }
        afterOnCreate();
    }

    /**
     * 开启 core，已开启时不重复开启
     */
    public void initlizCore() {
        if (isCoreInitlized) {
            return;
        }
        // The flag is set before the service is asked to start, so a second call returns at once
        // even while the first start is still under way.
        isCoreInitlized = true;
        Log.i(TAG, "-----initlizCore-----");
        Intent intent = new Intent(this, KeepAppLifeService.class);
        // From Android O on, background service starts are restricted, so startForegroundService
        // is used there; the started service then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 关闭 core
     */
    public void finishCore() {
        if (!isCoreInitlized) {
            return;
        }
        isCoreInitlized = false;
        Log.i(TAG, "-----finishCore-----");
        stopService(new Intent(this, KeepAppLifeService.class));
    }
}
