/*
 * Stand-in for Kuaishou's monitor SDK (no registry reached here serves it), under the names the
 * app calls: an ad service, not rebuilt. Each call is logged with its values.
 */
package com.kwai.monitor.f;

import android.app.Activity;
import android.util.Log;

public class c {
    private static final String TAG = "KuaishouMonitor";

    public static void a(d config) {
        Log.i(TAG, "init " + config);
    }

    public static void a() {
        Log.i(TAG, "appActive");
    }

    public static void a(double money) {
        Log.i(TAG, "payment " + money);
    }

    public static void a(Activity activity) {
        Log.i(TAG, "resume " + activity.getLocalClassName());
    }

    public static void b(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
    }
}
