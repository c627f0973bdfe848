/*
 * Splash screen that fills the window with the drawable named splash, cropped to fill. After
 * SPLASH_TIME it calls the subclass's goToMainActivity. jumpToActivity starts the target and
 * finishes the splash, so Back does not return to it.
 */
package com.xy.sdk.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.xy.sdk.common.helper.ResourceHelper;

/**
 * Shows the splash image, then goes on to the game.
 */
public abstract class BaseSplashActivity extends Activity {
    /**
     * In milliseconds: the splash shows for 1.5 s before moving on.
     */
    public static final long SPLASH_TIME = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(ResourceHelper.getIdentifier(this, "drawable", "splash"));
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        }, SPLASH_TIME);
    }

    public abstract void goToMainActivity();

    public void jumpToActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
        // Finishing here removes the splash from the back stack.
        finish();
    }
}
