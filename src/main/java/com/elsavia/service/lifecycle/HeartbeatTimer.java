package com.elsavia.service.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Keeps the open session of the app: HeartbeatTask opens it, stop() closes it and reports the
 * time used.
 */
public class HeartbeatTimer {

    public final Application application;
    public final SharedPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before a session opens, because stop() calls it without a null check.
     */
    public Tracker tracker;
    /**
     * When the open session began; 0 while none is open.
     */
    public long launchTimeStamp = 0;
    /**
     * SystemClock.elapsedRealtime() when the open session began, which the time used is counted
     * from.
     */
    public long launchElapsed = 0;

    public HeartbeatTimer(Application application) {
        this.application = application;
        this.prefs = application.getSharedPreferences("elsavia_heartbeat", Context.MODE_PRIVATE);
    }

    public void stop() {
        // a session opening later would start while the app is paused
        handler.removeCallbacksAndMessages(null);
        if (launchTimeStamp == 0) {
            return;
        }
        // Example: opened at elapsedRealtime 5000 and stopped at 65000 gives 60000 ms used.
        long usedTime = SystemClock.elapsedRealtime() - launchElapsed;
        long launchTime = launchTimeStamp;
        // Cleared before reporting, so a second stop() reports nothing.
        launchTimeStamp = 0;
        tracker.onPageRecord(usedTime, launchTime, details());
    }

    /**
     * For example "package=com.example.game;version=1.2.0". The version is empty when the package
     * lookup fails and "null" when the app has no versionName.
     */
    private String details() {
        String version;
        try {
            version = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return "package=" + application.getPackageName() + ";version=" + version;
    }
}
