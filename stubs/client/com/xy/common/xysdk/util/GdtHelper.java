/*
 * Stand-in for the platform SDK's GDT (Tencent ads) attribution helper: an ad service, not rebuilt.
 * Each call is logged with its values.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class GdtHelper {
    private static final String TAG = "GdtHelper";

    public static void init(Application application, String appId, String appKey) {
        Log.i(TAG, "init " + appId + " " + appKey);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void reportPayment(String uid, String orderId, String money) {
        Log.i(TAG, "reportPayment " + uid + " " + orderId + " " + money);
    }

    public static void reportPaidUser(String uid) {
        Log.i(TAG, "reportPaidUser " + uid);
    }
}
