/*
 * Starts the AppsFlyer SDK for the application, logs deep-link results, and turns install
 * conversion data into organic or non-organic callbacks. All state lives in the companion: the
 * Application saved by initAppsflyer, the SDK instance and one callback slot, so
 * setAppsFlyerCallBack1 should run before conversion results arrive or the ?. calls skip them. For
 * a non-organic install the raw conversion map is saved once as text under Global.ONE_LINK_KEY.
 * mapStringToMap parses that text, and setChannelData copies three of its fields into Global and
 * into preferences. Later non-organic results reuse the saved text rather than the new data.
 */
package com.welrirel.qingsu.im.utils

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.SPUtils

class AppsFlyerManager {

    companion object {

        val TAG: String = AppsFlyerManager::class.java.simpleName
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
        /**
         * Set only by initAppsflyer; setChannelData and the non-organic branch read it, so both
         * need initAppsflyer to have run first.
         */
        var mAppliction: Application? = null
        var appsflyer = AppsFlyerLib.getInstance()
        var appsFlyerCallBack: AppsFlyerCallBack? = null

        fun setAppsFlyerCallBack1(callback: AppsFlyerCallBack) {
            appsFlyerCallBack = callback
        }

        /**
         * af初始化
         */
        fun initAppsflyer(application: Application?) {
            Log.d(TAG, "-----initAppsFlyer-----")
            mAppliction = application
            // The deep-link handler only logs: FOUND and NOT_FOUND return early, while any other
            // status, or a null one, falls through to log the result's error.
            appsflyer.subscribeForDeepLink { deepLinkResult ->

                val dlStatus = deepLinkResult.status
                if (dlStatus != null) {
                    when (dlStatus) {
                        DeepLinkResult.Status.FOUND -> {
                            Log.d(TAG, "Deep link found")
                            val deepLinkObj = deepLinkResult.deepLink
                            try {
                                Log.d(TAG, "The DeepLink data is: $deepLinkObj")
                            } catch (e: Exception) {
                                Log.d(TAG, "DeepLink data came back null")
                                return@subscribeForDeepLink
                            }
                            val clickEvent: DeepLink = deepLinkObj

                            // A null isDeferred makes !! throw inside the handler.
                            if (clickEvent.isDeferred!!) {
                                Log.d(TAG, "This is a deferred deep link")
                            } else {
                                Log.d(TAG, "This is a direct deep link")
                            }

                            try {
                                val deepLinkStr = clickEvent.deepLinkValue
                                Log.d(TAG, "The DeepLink will route to: $deepLinkStr")
                            } catch (e: Exception) {
                                Log.d("MPAndroidChart", "Custom param fruit_name was not found in DeepLink data")
                            }
                            return@subscribeForDeepLink
                        }
                        DeepLinkResult.Status.NOT_FOUND -> {
                            Log.d(TAG, "Deep link not found")
                            return@subscribeForDeepLink
                        }
                        else -> {
                        }
                    }
                }

                // an error occurred
                val deepLinkError = deepLinkResult.error
                Log.d(TAG, "There was an error getting Deep Link data: $deepLinkError")
            }

            val afDevKey = "YOUR_APPSFLYER_DEV_KEY"
            val conversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                    for (attrName in conversionData.keys) {
                        Log.d(TAG, "onConversionDataSuccess: $attrName = ${conversionData[attrName]}")
                    }
                    Log.d(TAG, "conversionData: $conversionData")
                    // Only the exact text "Non-organic", after trimming characters up to ' ',
                    // takes this branch; the organic test below ignores case, so a lowercase
                    // "non-organic" matches neither and no callback fires.
                    if (conversionData["af_status"] != null) {
                        val afStatus = conversionData["af_status"] as String?
                        if ("Non-organic" == afStatus!!.trim { it <= ' ' }) {
                            Log.d(TAG, "non-organic")
                            // A non-empty stored string means earlier conversion data was saved;
                            // it is re-parsed and the new map is discarded, so the first saved
                            // data keeps deciding the channel fields.
                            if (SPUtils.getString(application, Global.ONE_LINK_KEY, "") != "") {
                                getAfConversionData(mAppliction!!)
                                appsFlyerCallBack?.isNonOrganic()
                            } else {
                                // Saved as Map.toString() text, in the {k=v, k2=v2} form that
                                // mapStringToMap expects; reading it back and parsing fills
                                // Global, while resultMap is used only for the log.
                                SPUtils.putString(application, Global.ONE_LINK_KEY, conversionData.toString())
                                val spData = SPUtils.getString(application, Global.ONE_LINK_KEY, null)
                                val resultMap = mapStringToMap(spData)
                                setChannelData(spData)
                                appsFlyerCallBack?.isNonOrganic()
                                Log.d(TAG, "-----onConversionDataSuccess-----resultMap: $resultMap")
                            }
                            // Returning here keeps the organic check below from running for the
                            // same result.
                            return
                        }
                    }
                    if (conversionData["af_status"] != null) {
                        val afStatus = conversionData["af_status"] as String?
                        if (afStatus!!.trim { it <= ' ' }.equals("organic", ignoreCase = true)) {
                            Log.d(TAG, "organic")
                            appsFlyerCallBack?.isOrganic()
                        }
                    }
                }

                // A failed lookup is reported to the callback as organic.
                override fun onConversionDataFail(errorMessage: String) {
                    Log.d(TAG, "error getting conversion data: $errorMessage")
                    appsFlyerCallBack?.isOrganic()
                }

                override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                    for (attrName in attributionData.keys) {
                        Log.d(TAG, "onAppOpenAttribution: $attrName = ${attributionData[attrName]}")
                    }
                    Log.d(TAG, "attribution: $attributionData")
                }

                override fun onAttributionFailure(errorMessage: String) {
                    Log.d(TAG, "error onAttributionFailure : $errorMessage")
                }
            }
            // application!! throws if initAppsflyer got null; init runs before start.
            appsflyer.init(afDevKey, conversionListener, application!!)
            appsflyer.start(application)
        }

        fun getAfConversionData(context: Context) {
            // The empty-string default makes a missing key and an empty saved value both return
            // early without touching Global.
            val spData = SPUtils.getString(context, Global.ONE_LINK_KEY, "")
            Log.d(TAG, "getAfConversionData  spData：$spData")
            if (TextUtils.isEmpty(spData)) {
                return
            }
            setChannelData(spData)
        }

        /**
         * Drops the first and last characters, then splits on "," and "=". "{a=1, b=x}" gives a ->
         * "1", b -> "x"; keys are trimmed, values are not. A fragment without "=" is joined back
         * onto the previous value, or skipped if there is none. A value holding "=" is split apart.
         */
        fun mapStringToMap(str: String): Map<String, Any> {
            //截取字符串中大括号里的内容
            var str = str
            // str needs at least two characters: for "" or a single character, substring throws;
            // the outer braces are assumed, not checked.
            str = str.substring(1, str.length - 1)
            val map = HashMap<String, Any>()
            val entries = str.split(",").toTypedArray()
            var lastKey: String? = null
            for (entry in entries) {
                val arr = entry.split("=").toTypedArray()
                if (arr.size < 2) {
                    if (lastKey != null) map[lastKey] = map[lastKey].toString() + "," + entry
                    continue
                }
                //将获取到的key和value赋值到map中
                val key = arr[0].trim { it <= ' ' }
                // Only the text between the first and second '=' is kept, so "u=a=b" maps u to
                // "a".
                val value = arr[1]
                map[key] = value
                lastKey = key
            }
            return map
        }

        fun setChannelData(spData: String) {
            val resultMap = mapStringToMap(spData)
            // Missing keys give null; values from mapStringToMap are always Strings, so the casts
            // hold, and all three fields are overwritten together, nulls included.
            Global.GET_APP_FROM = resultMap["get_app_from"] as String?
            Global.ad_account_id = resultMap["ad_account_id"] as String?
            Global.channel = resultMap["channel"] as String?
            Log.d(TAG, ("-----setChannelData-----getAfConversionData  get_app_from："
                    + Global.GET_APP_FROM
                    + "  ad_account_id："
                    + Global.ad_account_id
                    + "    channel："
                    + Global.channel))

            // Uses the saved Application rather than a passed-in context, so initAppsflyer must
            // have run before any call here.
            SPUtils.putString(mAppliction, Global.GET_APP_FROM_KEY, Global.GET_APP_FROM)
            SPUtils.putString(mAppliction, Global.AD_ACCOUNT_ID_KEY, Global.ad_account_id)
            SPUtils.putString(mAppliction, Global.CHANNEL_KEY, Global.channel)
        }

        interface AppsFlyerCallBack {
            fun isOrganic()
            fun isNonOrganic()
        }
    }

}
