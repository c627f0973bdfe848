/*
 * Singleton that forwards the app's and the game activity's lifecycle to a GameLifecycleHandler.
 * initApplication must run first. It reads XY_APP_ID and XY_AID from manifest meta-data, copies
 * the start bundle into XYConfig, gives the application to SdkInitializer and creates the handler
 * that every forwarding hook uses. init then copies the activity's bundle, records the first-open
 * flag and reports success to the registered callback. Hooks with no work here are left empty.
 */
package com.xy.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xy.GameLifecycleHandler;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.callback.XYCallback;
import com.xy.sdk.common.helper.SdkInitializer;
import com.xy.sdk.common.helper.SpHelper;
import com.xy.sdk.util.LogUtils;

/**
 * Joins the game handler to Android: the app and the game screen hand each of their calls on here.
 */
public class XYSdk2 {
    private static final XYSdk2 INSTANCE = new XYSdk2();

    /**
     * Created in initApplication; each forwarding hook dereferences it without a check.
     */
    private SdkBaseHandler handler;
    private XYCallback callback;

    public static XYSdk2 getInstance() {
        return INSTANCE;
    }

    public void setCallback(XYCallback callback) {
        this.callback = callback;
    }

    public void initApplication(Application application, Bundle bundle) {
        // This stays null when the package lookup fails, and setting() then returns "" for every
        // key.
        Bundle settings = null;
        try {
            settings = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debug("manifest settings: " + e);
        }
        XYConfig.appId = setting(settings, "XY_APP_ID");
        XYConfig.aid = setting(settings, "XY_AID");
        copyConfig(bundle);
        // Only the context is stored here; SdkInitializer.start needs it to fill the device
        // fields.
        SdkInitializer.getInstance().context = application;
        handler = new GameLifecycleHandler();
        handler.onAppCreate(application, bundle);
    }

    public void init(Activity activity, Bundle bundle) {
        copyConfig(bundle);
        // SpHelper reads true when first_open was never written.
        XYConfig.isFirst = SpHelper.isFirstOpen(activity);
        // Without a registered callback, init finishes silently. A registered callback gets code 0
        // and the same bundle.
        if (callback != null) {
            callback.onSuccess(0, bundle);
        }
    }

    private static String setting(Bundle settings, String key) {
        // Meta-data values can be numbers as well as strings, so any value is turned into text;
        // e.g. an integer 123 becomes "123", and a missing key or null settings give "".
        Object value = settings == null ? null : settings.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static void copyConfig(Bundle bundle) {
        // Each key falls back to the current XYConfig value, so a bundle lacking a key keeps the
        // earlier setting; e.g. a gameId from initApplication survives an init bundle without
        // gameId.
        XYConfig.gameId = bundle.getString("gameId", XYConfig.gameId);
        XYConfig.pushPid = bundle.getString("pushPid", XYConfig.pushPid);
        XYConfig.isLandscape = bundle.getBoolean("isLandscape", XYConfig.isLandscape);
        XYConfig.isSimulator = bundle.getBoolean("isSimulator", XYConfig.isSimulator);
        XYConfig.mustWebGL = bundle.getBoolean("mustWebGL", XYConfig.mustWebGL);
        XYConfig.isPCLogin = bundle.getBoolean("isPCLogin", XYConfig.isPCLogin);
        XYConfig.isShowXYPlatform = bundle.getBoolean("isShowXYPlatform", XYConfig.isShowXYPlatform);
        XYConfig.isGetWebBg = bundle.getBoolean("isGetWebBg", XYConfig.isGetWebBg);
        XYConfig.isPush = bundle.getBoolean("isPush", XYConfig.isPush);
        XYConfig.isGDT = bundle.getBoolean("isGDT", XYConfig.isGDT);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The create hook runs before the post-create hook, so a subclass's post-create code can
        // rely on the views and the WebView being set.
        handler.onActivityCreate(activity, savedInstanceState);
        handler.onPostActivityCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        handler.onActivityResume(activity);
    }

    public void onPause(Activity activity) {
        handler.onActivityPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        handler.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onBackPressed(Activity activity) {
        handler.onBackPressed(activity);
    }

    public void onTerminate(Application application) {
    }
}
