/*
 * Callbacks for a session opening and for its close, with the time used and details.
 */
package com.elsavia.service.lifecycle;

public interface Tracker {

    void onAppLaunch(long launchTimeStamp, boolean isActiveOpen, boolean isTodayFirstOpen);

    void onPageRecord(long usedTime, long launchTimeStamp, String details);
}
