package com.elsavia.service.lifecycle;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens a session when none is open, telling the tracker whether this is the first open ever on
 * this device and the first of the day.
 */
public class HeartbeatTask implements Runnable {

    public final HeartbeatTimer timer;

    public HeartbeatTask(HeartbeatTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // An open session is left alone, so running this again while one is open changes nothing.
        if (timer.launchTimeStamp != 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // The day is in the device's time zone. Locale.US keeps ASCII digits, so the saved day
        // still compares after a locale change.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
        boolean isActiveOpen = !timer.prefs.getBoolean("activated", false);
        boolean isTodayFirstOpen = !today.equals(timer.prefs.getString("last_open_day", ""));
        // Saved before the tracker hears of it; apply() writes to disk in the background.
        timer.prefs.edit().putBoolean("activated", true).putString("last_open_day", today).apply();
        timer.launchTimeStamp = now;
        // Monotonic start for the used time, unaffected by wall-clock changes.
        timer.launchElapsed = SystemClock.elapsedRealtime();
        timer.tracker.onAppLaunch(now, isActiveOpen, isTodayFirstOpen);
    }
}
