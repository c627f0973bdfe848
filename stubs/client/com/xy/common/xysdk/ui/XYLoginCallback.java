/*
 * Stand-in for the platform SDK's sign-in callback.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;

public interface XYLoginCallback {
    void onLoginSuccess(XYUserInfo userInfo);

    void onLoginCancel();

    void onLogout();

    void onExit();

    void onLoginError(String msg);
}
