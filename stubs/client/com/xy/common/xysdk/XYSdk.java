/*
 * Stand-in for the platform SDK's in-game menu for landscape games, which is not rebuilt: each
 * call is logged.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.util.Log;

public class XYSdk {

    public static void onResume(Activity activity) {
        Log.i("XYSdkMenu", "menu onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i("XYSdkMenu", "menu onPause " + activity.getLocalClassName());
    }
}
