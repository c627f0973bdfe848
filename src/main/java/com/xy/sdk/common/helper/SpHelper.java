/*
 * Static getters and setters over the xy_sdk preferences file: the pay config load time, the PC
 * login's uid, token and type, the first-open flag and the need-login flag. Writes use apply(), so
 * they are saved in the background and return at once, while later reads of the same file already
 * see the new value.
 */
package com.xy.sdk.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shell's saved state.
 */
public class SpHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xy_sdk", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * When the pay config was last loaded, 0 when never.
     */
    public static long getConfigTime(Context context) {
        return prefs(context).getLong("config_time", 0L);
    }

    public static void setConfigTime(Context context, long time) {
        prefs(context).edit().putLong("config_time", time).apply();
    }

    public static String getPcUid(Context context) {
        return prefs(context).getString("pc_uid", "");
    }

    public static void setPcUid(Context context, String uid) {
        putString(context, "pc_uid", uid);
    }

    public static String getPcToken(Context context) {
        return prefs(context).getString("pc_token", "");
    }

    public static void setPcToken(Context context, String token) {
        putString(context, "pc_token", token);
    }

    /**
     * SdkCheckHelper treats "1" as a scan login; an unset type reads as empty and so never counts
     * as one.
     */
    public static String getPcType(Context context) {
        return prefs(context).getString("pc_type", "");
    }

    public static void setPcType(Context context, String type) {
        putString(context, "pc_type", type);
    }

    /**
     * Defaults to true, so a fresh install counts as a first open until setFirstOpen(false) is
     * written.
     */
    public static boolean isFirstOpen(Context context) {
        return prefs(context).getBoolean("first_open", true);
    }

    public static void setFirstOpen(Context context, boolean firstOpen) {
        prefs(context).edit().putBoolean("first_open", firstOpen).apply();
    }

    public static void setNeedLogin(Context context, boolean needLogin) {
        prefs(context).edit().putBoolean("need_login", needLogin).apply();
    }
}
