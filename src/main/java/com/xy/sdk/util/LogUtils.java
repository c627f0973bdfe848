package com.xy.sdk.util;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "XYSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
