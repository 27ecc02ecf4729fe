// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (attribution SDK). No attribution service is
// reached: start() reports on the main looper that conversion data could not be had and that no deep
// link was found, which is what the SDK reports when it gets no attribution.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String devKey;
    private volatile AppsFlyerConversionListener conversionListener;
    private volatile DeepLinkListener deepLinkListener;
    private volatile boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
        final AppsFlyerConversionListener conversion = conversionListener;
        final DeepLinkListener deepLink = deepLinkListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deepLink != null) {
                    deepLink.onDeepLinking(new DeepLinkResult(null, null));
                }
                if (conversion != null) {
                    conversion.onConversionDataFail("no attribution service in this build");
                }
            }
        });
    }

    /** Whether start has been called. */
    public boolean isStarted() {
        return started;
    }
}
