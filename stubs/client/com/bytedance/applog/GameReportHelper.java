/*
 * Stand-in for ByteDance AppLog's game report helper: an ad service, not rebuilt. Each call is
 * logged with its values.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i("GameReportHelper", "onEventPurchase " + type + " " + name + " " + id + " " + num + " "
                + channel + " " + currency + " " + success + " " + amount);
    }
}
