/*
 * Sets up the XY SDK for the process, passing it channel and analytics settings, enables MultiDex
 * and forwards process termination to the SDK. attachBaseContext runs before onCreate, so MultiDex
 * is installed before initApplication loads any SDK classes.
 */
package com.xy;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.xy.h5game.AppIds;
import com.xy.sdk.common.XYSdk2;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Most keys carry empty strings, zero or false, and BaiduAppId is the one value read from
        // AppIds.
        Bundle bundle = new Bundle();
        bundle.putString("gameId", "91");//游戏id
        bundle.putInt("touTiaoAId", 0);
        bundle.putString("touTiaoAppName", "");
        bundle.putString("UCAppId", "YOUR_UC_APP_ID");
        bundle.putString("UCAppName", "YOUR_UC_APP_NAME");
        bundle.putString("KuaiShouAppId", "");
        bundle.putString("KuaiShouAppName", "");
        bundle.putLong("BaiduAppId", AppIds.baiduAppId);
        bundle.putString("BaiduAppKey", "");
        bundle.putString("channelGameId", "");
        bundle.putString("channelAppId", "");
        bundle.putString("channelAppKey", "");
        bundle.putString("MIAPPID", "");
        bundle.putString("MIAPPKEY", "");
        bundle.putString("MEIZUAPPID", "");
        bundle.putString("MEIZUAPPKEY", "");
        bundle.putBoolean("isLoadAssets", false);
        bundle.putBoolean("isSimulator", false);
        bundle.putBoolean("isPush", false);
        bundle.putBoolean("isGDT", false);
        bundle.putString("qqappid", "");//QQ应用ID
        bundle.putString("wxappid", "");//微信AppId
        XYSdk2.getInstance().initApplication(this, bundle);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The base context must be attached by super first, because MultiDex.install reads the
        // application's context.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on real devices, so the SDK call here runs only in
        // emulated processes.
        XYSdk2.getInstance().onTerminate(this);
    }
}
