package com.xy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.elsavia.service.TrackingService;
import com.tencent.smtt.sdk.WebView;
import com.xy.h5game.R;
import com.xy.sdk.common.XYSdk2;
import com.xy.sdk.common.bean.XYConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standins.CollectorServer;
import standins.PortalServer;

/**
 * Starts the portal and collector stand-ins on this machine and points the app at them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** The app with the UC channel's tracking on, as a UC build inits it. */
    public static class UcApp extends MyApp {
        @Override
        public void onCreate() {
            super.onCreate();
            UcHelper.init(this, "uc-app", "UC Game");
        }
    }

    protected PortalServer portal;
    protected CollectorServer collector;

    @Before
    public void startServers() throws Exception {
        portal = new PortalServer();
        collector = new CollectorServer();
        System.setProperty("gameportal.url", portal.url);
        System.setProperty("elsavia.collector.url", collector.url);
    }

    @After
    public void stopServers() {
        portal.stop();
        collector.stop();
        TrackingService.isInitialized = false;
        TrackingService.instance = null;
    }

    /** The game screen as the splash opens it, signed in, its page loading. */
    protected MainActivity startGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        return activity;
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The events the collector has received with this action. */
    protected java.util.List<java.util.Map<String, String>> events(String action) {
        java.util.List<java.util.Map<String, String>> found = new java.util.ArrayList<>();
        for (java.util.Map<String, String> event : collector.events) {
            if (action.equals(event.get("ev_ac"))) {
                found.add(event);
            }
        }
        return found;
    }

    /** The page's bridge to the app. */
    protected static Object bridge(MainActivity activity) {
        return page(activity).getJavascriptInterface("");
    }

    /** The game screen set up again as a portrait game; its bridge. */
    protected static GameLifecycleHandler.PortraitJsBridge portrait(MainActivity activity) {
        XYConfig.isLandscape = false;
        XYSdk2.getInstance().onCreate(activity, null);
        idleFor(1000);
        return (GameLifecycleHandler.PortraitJsBridge) bridge(activity);
    }

    /** The newest game WebView on the screen. */
    protected static WebView gameView(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.web_container);
        return (WebView) container.getChildAt(container.getChildCount() - 1);
    }

    protected static ShadowWebView page(MainActivity activity) {
        return shadowOf((android.webkit.WebView) gameView(activity).getView());
    }
}
