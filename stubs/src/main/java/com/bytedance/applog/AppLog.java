// Stand-in for ByteDance AppLog's com.bytedance.applog.AppLog: nothing is sent; events reported
// through GameReportHelper are kept in memory.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    private static volatile boolean enableLog;
    private static volatile InitConfig config;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    /** The config given to init (null before it). */
    public static InitConfig getInitConfig() {
        return config;
    }

    static void record(String event) {
        events.add(event);
    }

    /** Events reported so far, oldest first. */
    public static List<String> getReportedEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }
}
