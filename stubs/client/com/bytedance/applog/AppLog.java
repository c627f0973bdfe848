/*
 * Stand-in for ByteDance's AppLog attribution SDK, which no registry reached here serves: an ad
 * service, not rebuilt. Each call is logged with its values.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    public static void setEnableLog(boolean enable) {
        Log.i("AppLog", "setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config);
    }
}
