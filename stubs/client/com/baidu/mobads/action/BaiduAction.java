/*
 * Stand-in for Baidu's action (conversion) SDK, which no registry reached here serves: an ad
 * service, not rebuilt. Each call is logged with its values.
 */
package com.baidu.mobads.action;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {

    public static void init(Application application, long appId, String appKey) {
        Log.i("BaiduAction", "init " + appId + " " + appKey);
    }

    public static void logAction(String action) {
        Log.i("BaiduAction", "logAction " + action);
    }

    public static void logAction(String action, JSONObject args) {
        Log.i("BaiduAction", "logAction " + action + " " + args);
    }
}
