/*
 * Collects device and app facts once, in a lazily created singleton, and serializes them to JSON.
 * getInstance builds the object on its first call; field initializers fill package, OS, brand,
 * model and device id, then the constructor fills version, language, timezone, network type and
 * the test flag. Nothing refreshes these values afterwards, so a later network or locale change is
 * not reflected.
 */
package com.welrirel.qingsu.utils;

import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.welrirel.qingsu.TarotApplication;
import com.welrirel.qingsu.base.BaseActivity;
import com.welrirel.qingsu.bean.BaseBean;

import java.util.TimeZone;

public class DeviceObject extends BaseBean {
    /**
     * volatile so a thread that skips the lock in getInstance never sees a partly built object.
     */
    private static volatile DeviceObject instance;
    public static BaseActivity mActivity;
    public String package_ver;
    public String package_name = TarotApplication.getApplication().getPackageName();
    public String app_name = "qingsu";
    public String os = "Android";
    public String os_ver = android.os.Build.VERSION.RELEASE;
    /**
     * Stays null if getNetworkType returns a value outside the six cases in the constructor.
     */
    public String connection_type;      //2G,3G,4G,No,UnKnown,Wifi
    public String brand = android.os.Build.BRAND;
    public String model = android.os.Build.MODEL;
    public String device_id = Settings.System.getString(TarotApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    public String timezone;
    public String language;
    /**
     * 是否测试人员
     */
    public boolean isTestUser;

    private DeviceObject() {
        try {
            // package_name is already set here because field initializers run before the
            // constructor body; if the lookup throws, package_ver stays null.
            package_ver = TarotApplication.getApplication().getPackageManager().getPackageInfo(package_name, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        language = TarotApplication.getApplication().getResources().getConfiguration().locale.getLanguage();
        timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_2G:
                connection_type = "2G";
                break;
            case NETWORK_3G:
                connection_type = "3G";
                break;
            case NETWORK_4G:
                connection_type = "4G";
                break;
            case NETWORK_NO:
                connection_type = "No";
                break;
            case NETWORK_UNKNOWN:
                connection_type = "UnKnown";
                break;
            case NETWORK_WIFI:
                connection_type = "Wifi";
                break;
        }

        // isTestUser stays false unless the build is debuggable or Global.isTest is set.
        if (AppUtils.isAppDebug() || Global.isTest) {
            isTestUser = true;
        }
    }

    public static DeviceObject getInstance() {
        if (instance == null) {
            synchronized (DeviceObject.class) {
                if (instance == null) {
                    instance = new DeviceObject();
                }
            }
        }
        return instance;
    }

    public String toJsonString() {
        // Gson skips static fields, so instance and mActivity are left out while the public
        // instance fields are written.
        return Global.gson.toJson(this);
    }
}
