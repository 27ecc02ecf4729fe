// Stand-in for ByteDance AppLog's com.bytedance.applog.GameReportHelper: the purchase event is
// recorded in memory by AppLog.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventPurchase(String contentType, String contentName, String contentId,
                                       int contentNumber, String paymentChannel, String currency,
                                       boolean isSuccess, int currencyAmount) {
        // Unlike the SDK, nothing is sent; one key=value line is only stored.
        AppLog.record("purchase content_type=" + contentType + " content_name=" + contentName
                + " content_id=" + contentId + " content_num=" + contentNumber
                + " payment_channel=" + paymentChannel + " currency=" + currency
                + " is_success=" + isSuccess + " currency_amount=" + currencyAmount);
    }
}
