package com.xy.sdk.common.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.util.LogUtils;

/**
 * Fills the device fields of XYConfig, as far as the platform allows: IMEI, MAC and OAID are not
 * given to apps and stay empty.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public Context context;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * context must be set first, as XYSdk2.initApplication does.
     */
    public void start() {
        XYConfig.model = Build.MODEL;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, for example "1080x2340".
        XYConfig.res = metrics.widthPixels + "x" + metrics.heightPixels;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            XYConfig.appVersion = info.versionCode;
            XYConfig.appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debug("package info: " + e);
        }
    }
}
