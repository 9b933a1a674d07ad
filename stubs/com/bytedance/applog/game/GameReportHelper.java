// Stand-in for the bytedance AppLog GameReportHelper: accepts and logs the reported game events.
package com.bytedance.applog.game;

import android.util.Log;

/**
 * Only logs each event, whereas the SDK's helper reports it to its analytics service.
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("GameReportHelper", "register: " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("GameReportHelper", "purchase: " + contentType + " " + contentName + " " + contentId + " x"
                + contentNumber + " " + paymentChannel + " " + currencyAmount + currency + " " + isSuccess);
    }
}
