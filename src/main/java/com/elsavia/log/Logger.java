/*
 * Writes messages to the Android debug log, under the Elsavia tag unless another tag is given.
 */
package com.elsavia.log;

import android.util.Log;

public class Logger {

    public static final String TAG = "Elsavia";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
