// Stand-in for Alipay's com.alipay.sdk.app.PayTask: no payment is made. payV2 answers with
// resultStatus nextResultStatus, "6001" (user cancelled) unless a test changes it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Result status every payV2 call returns. Only test code should change it. */
    public static volatile String nextResultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
