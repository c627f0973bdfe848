/*
 * Reads and writes values in the xy_cache preferences file.
 */
package com.xy.sdk.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across runs.
 */
public class CacheHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xy_cache", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // getAll lets a stored value of any type come back as Object, so callers must cast it. A
        // missing key gives defaultValue; e.g. get(ctx, "k", 0) returns 0 until put stores "k".
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
