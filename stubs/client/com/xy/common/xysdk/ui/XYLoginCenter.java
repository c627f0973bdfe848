/*
 * Stand-in for the platform SDK's sign-in service, which is not rebuilt: it signs in a local guest
 * account at once (its id kept across runs, a new one when switching account, a fresh token each
 * time) and answers onLoginSuccess; logout clears the user and answers onLogout.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.xy.common.xysdk.data.XYUserInfo;

import java.util.UUID;

public class XYLoginCenter {
    private static final XYLoginCenter INSTANCE = new XYLoginCenter();

    public XYUserInfo user = new XYUserInfo("", "", "", "", "", "");
    public XYLoginCallback callback;
    public boolean isUserLogout;

    public static XYLoginCenter instance() {
        return INSTANCE;
    }

    public XYUserInfo getLoginUser() {
        return user;
    }

    public void xyLogin(Activity activity, XYLoginCallback callback, boolean isSwitchAccount) {
        this.callback = callback;
        SharedPreferences prefs = activity.getSharedPreferences("xysdk_guest", Activity.MODE_PRIVATE);
        String id = prefs.getString("guest_id", "");
        if (isSwitchAccount || id.isEmpty()) {
            id = String.valueOf(100000 + (UUID.randomUUID().getLeastSignificantBits() & 0x7fffffL));
            prefs.edit().putString("guest_id", id).apply();
        }
        user = new XYUserInfo(id, "guest" + id, "guest", "", "", UUID.randomUUID().toString());
        isUserLogout = false;
        Log.i("XYLoginCenter", "signed in guest " + id);
        callback.onLoginSuccess(user);
    }

    public void logout(Activity activity) {
        user = new XYUserInfo("", "", "", "", "", "");
        Log.i("XYLoginCenter", "logout");
        if (callback != null) {
            callback.onLogout();
        }
    }
}
