package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.xy.sdk.common.bean.XYConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launcher intent, splash, game screen, sign-in, the game page. Run alone it is the
 * README's start command, and prints what the screen shows.
 */
public class AppStartTest extends GameTestBase {

    @Test
    public void launcherOpensSignedInGame() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.xy.h5game");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        idleFor(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(1000);

        String page = page(game).getLastLoadedUrl();
        Uri uri = Uri.parse(page);
        System.out.println("activity: " + game.getClass().getName()
                + "\ntoast: " + ShadowToast.getTextOfLatestToast()
                + "\npage: " + page.split("\\?")[0]);
        assertEquals("登录成功，正在加载游戏...", ShadowToast.getTextOfLatestToast());
        assertTrue(page.startsWith(XYConfig.playGameUrl + "?appid=" + XYConfig.appId));
        assertEquals("91", uri.getQueryParameter("gameid"));
        assertTrue(!uri.getQueryParameter("native_token").isEmpty() && !uri.getQueryParameter("native_uid").isEmpty());
        JSONObject sysInfo = new JSONObject(uri.getQueryParameter("sysinfo"));
        for (String key : new String[]{"ram", "cpuModel", "cpuFrequency", "mobileModel", "resolution", "androidSDK", "appVersion"}) {
            assertTrue(key, sysInfo.has(key));
        }
    }
}
