package com.xy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.h5game.R;
import com.xy.sdk.common.XYSdk2;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.helper.SpHelper;
import com.xy.sdk.common.web.BaseChromeClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@Config(application = GameTestBase.UcApp.class)
public class BridgeTest extends GameTestBase {

    private static XYUserInfo user() {
        return XYLoginCenter.instance().user;
    }

    private static int logs(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    private static void assertBrowsable(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void openBrowserStartsABrowsableViewFromEitherBridge() {
        MainActivity activity = startGame();
        ((GameLifecycleHandler.LandscapeJsBridge) bridge(activity)).openBrowser("https://example.org/a");
        assertBrowsable(activity, "https://example.org/a");
        portrait(activity).openBrowser("https://example.org/b");
        assertBrowsable(activity, "https://example.org/b");
    }

    @Test
    public void nativeLoginSignsInAgainOrSwitchesAccount() {
        MainActivity activity = startGame();
        GameLifecycleHandler.LandscapeJsBridge landscape = (GameLifecycleHandler.LandscapeJsBridge) bridge(activity);
        XYUserInfo first = user();
        landscape.nativeLogin("3,x");
        assertSame(first, user());
        landscape.nativeLogin("1,x");
        assertTrue(PreferenceUtils.isUserLogout(activity));
        assertEquals(first.id, user().id);
        assertNotEquals(first.token, user().token);
        landscape.nativeLogin("2,x");
        assertNotEquals(first.id, user().id);

        GameLifecycleHandler.PortraitJsBridge portrait = portrait(activity);
        View background = activity.findViewById(R.id.login_bg);
        page(activity).getWebChromeClient().onProgressChanged((android.webkit.WebView) gameView(activity).getView(), 100);
        XYUserInfo before = user();
        portrait.nativeLogin("1,x");
        assertEquals(1, logs("XYLoginCenter", "logout"));
        assertNotEquals(before.token, user().token);
        assertEquals(View.VISIBLE, background.getVisibility());
    }

    @Test
    public void createRoleIsReportedForUcUsersOnly() {
        GameLifecycleHandler.PortraitJsBridge bridge = portrait(startGame());
        bridge.createRole("guest-role");
        user().from = "uc";
        bridge.createRole("uc-role");
        waitFor(() -> events("createRole").size() == 1);
        assertEquals("uc-role", events("createRole").get(0).get("uid"));
    }

    @Test
    public void closeReportsAUcUsersExitThenClosesTheGame() {
        MainActivity activity = startGame();
        GameLifecycleHandler.PortraitJsBridge bridge = portrait(activity);
        UcHelper.reportLaunchApp();
        idleFor(1000);
        user().from = "uc";
        bridge.close();
        waitFor(() -> events("use").size() == 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyInLandscapeGoesBackInThePageElseCloses() {
        MainActivity activity = startGame();
        page(activity).pushEntryToHistory("https://www.gameportal.example/h5/play");
        page(activity).pushEntryToHistory("https://www.gameportal.example/h5/next");
        activity.onBackPressed();
        assertEquals(1, page(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyInPortraitAsksAgainThenExitsOnASecondPressWithinASecond() {
        MainActivity activity = startGame();
        portrait(activity);
        activity.onBackPressed();
        assertEquals("  再按一次退出游戏  ", ShadowToast.getTextOfLatestToast());
        idleFor(1500);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("  再按一次退出游戏  ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedFilesReachThePageAndTheCallbackIsCleared() {
        MainActivity activity = startGame();
        WebView view = gameView(activity);
        Uri a = Uri.parse("content://media/1");
        Uri b = Uri.parse("content://media/2");
        Uri[][] picked = new Uri[1][];
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        Intent clipResult = new Intent();
        clipResult.setClipData(clip);
        Intent[] results = {new Intent().setData(a), clipResult, null};
        Uri[][] expected = {{a}, {a, b}, null};
        for (int i = 0; i < results.length; i++) {
            picked[0] = new Uri[0];
            view.getWebChromeClient().onShowFileChooser(view, value -> picked[0] = value, null);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, results[i] == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, results[i]);
            assertArrayEquals(expected[i], picked[0]);
            assertNull(BaseChromeClient.filePathCallback);
        }

        Uri[] single = new Uri[1];
        view.getWebChromeClient().openFileChooser(value -> single[0] = value, "*/*", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(b));
        assertEquals(b, single[0]);
        assertNull(BaseChromeClient.uploadMessage);
    }

    @Test
    public void scanLoginSignsInTheSavedPcAccountElseFallsBackToSignIn() {
        MainActivity activity = startGame();
        String pcPage = "https://www.gameportal.example/h5/pcplay";
        portal.registerScanAccount("pc1", "t1", pcPage);
        SpHelper.setPcUid(activity, "pc1");
        SpHelper.setPcToken(activity, "t1");
        XYConfig.isPCLogin = true;
        XYSdk2.getInstance().onCreate(activity, null);
        waitFor(() -> pcPage.equals(page(activity).getLastLoadedUrl()));
        assertEquals("pc1", user().id);
        assertNotEquals("t1", SpHelper.getPcToken(activity));

        // a refused token, then a portal that cannot be reached
        String[] portals = {portal.url, "http://127.0.0.1:1"};
        for (String url : portals) {
            System.setProperty("gameportal.url", url);
            SpHelper.setPcToken(activity, "t1");
            XYSdk2.getInstance().onCreate(activity, null);
            waitFor(() -> !user().id.equals("pc1"));
            idleFor(1000);
            assertTrue(page(activity).getLastLoadedUrl().startsWith(XYConfig.playGameUrl + "?"));
            user().id = "pc1";
        }
    }

    @Test
    public void appStartInitsTheChannelsOnlyWhenConfigured() {
        assertEquals(0, ShadowLog.getLogsForTag("AppLog").size() + ShadowLog.getLogsForTag("BaiduAction").size()
                + ShadowLog.getLogsForTag("GdtHelper").size() + logs("XYSdk", "pushError"));

        Bundle bundle = new Bundle();
        bundle.putString("gameId", "91");
        bundle.putString("touTiaoAppName", "tt");
        bundle.putLong("BaiduAppId", 42L);
        bundle.putString("BaiduAppKey", "key");
        bundle.putBoolean("isGDT", true);
        bundle.putBoolean("isPush", true);
        XYSdk2.getInstance().initApplication((Application) RuntimeEnvironment.getApplication(), bundle);
        assertEquals(1, logs("AppLog", "init"));
        assertEquals(1, logs("BaiduAction", "init 42 key"));
        assertEquals(1, logs("GdtHelper", "init"));
        assertEquals(1, logs("XYSdk", "pushError = java.lang.ClassNotFoundException"));

        startGame();
        assertEquals(1, logs("BaiduAction", "logAction START_APP"));
        assertEquals(1, logs("GdtHelper", "onResume"));
    }

    @Test
    public void resumeAndPauseReportExactlyWhatTheConfigurationSays() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, logs("XYSdkMenu", "menu onResume"));
        game.pause();
        assertEquals(1, logs("XYSdkMenu", "menu onPause"));
        assertEquals(0, ShadowLog.getLogsForTag("GdtHelper").size() + ShadowLog.getLogsForTag("KuaishouMonitor").size());

        XYConfig.isGDT = true;
        XYConfig.isLandscape = false;
        game.resume().pause();
        assertEquals(1, logs("GdtHelper", "onResume"));
        assertEquals(1, logs("XYSdkMenu", "menu onResume"));
        assertEquals(1, logs("XYSdkMenu", "menu onPause"));
        assertEquals(0, ShadowLog.getLogsForTag("KuaishouMonitor").size());
    }
}
