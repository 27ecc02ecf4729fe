// Stand-in for the Superera analytics SDK (com.superera.SupereraAnalysisSDK), which is not available:
// events are kept in memory instead of being sent, so a test or run can read them back.
package com.superera;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupereraAnalysisSDK {

    /** One logCustomEvent call: its name, a copy of its parameters (null when none) and the time. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;
        public final long timeMillis;

        Event(String name, Map<String, Object> params, long timeMillis) {
            this.name = name;
            this.params = params;
            this.timeMillis = timeMillis;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static volatile Context appContext;
    private static volatile String region;
    private static volatile String appKey;
    private static volatile String appName;

    public static void initSDK(Context context, String region, String appKey, String appName) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SupereraAnalysisSDK.region = region;
        SupereraAnalysisSDK.appKey = appKey;
        SupereraAnalysisSDK.appName = appName;
    }

    public static void logCustomEvent(String event, Map<String, ?> params) {
        Map<String, Object> copy = params == null ? null : new LinkedHashMap<String, Object>(params);
        events.add(new Event(event, copy, System.currentTimeMillis()));
    }

    /** Whether initSDK has run. */
    public static boolean isInitialized() {
        return appContext != null;
    }

    /** Every event logged so far, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }

    /** Forgets the logged events. */
    public static void clearLoggedEvents() {
        events.clear();
    }
}
