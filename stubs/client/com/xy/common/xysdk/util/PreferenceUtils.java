/*
 * Stand-in for the platform SDK's preference utility: the values live in SharedPreferences.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xysdk", Context.MODE_PRIVATE);
    }

    public static void setIMEI(Context context, String imei) {
        prefs(context).edit().putString("imei", imei).apply();
    }

    public static boolean isUserLogout(Context context) {
        return prefs(context).getBoolean("user_logout", false);
    }

    public static void setUserLogout(Context context, boolean logout) {
        prefs(context).edit().putBoolean("user_logout", logout).apply();
    }
}
