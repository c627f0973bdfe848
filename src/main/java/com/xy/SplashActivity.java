/*
 * Launch screen whose only custom step is opening MainActivity when the base splash class calls
 * goToMainActivity.
 */
package com.xy;

import com.xy.sdk.common.ui.BaseSplashActivity;
import com.xy.sdk.util.LogUtils;

public class SplashActivity extends BaseSplashActivity {


    @Override
    public void goToMainActivity() {
        LogUtils.debug("SplashActivity     goToMainActivity");
        jumpToActivity(MainActivity.class);
    }

}
