// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: no crash handler is
// installed and nothing is uploaded; the settings given are kept.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static volatile String appId;
    private static volatile boolean debug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
    }

    /** The app id given to initCrashReport (null before it). */
    public static String getAppId() {
        return appId;
    }
}
