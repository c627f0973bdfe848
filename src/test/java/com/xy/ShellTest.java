package com.xy;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.h5game.R;
import com.xy.sdk.common.helper.SpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShellTest extends GameTestBase {

    @Test
    public void payConfigLoadsAtCreateAndAgainWhenStaleOrInTheFuture() {
        XYPayCenter.instance().config = null;
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // created, then resumed before any config time was saved
        waitFor(() -> portal.count("/h5/api/payconfig") == 2 && SpHelper.getConfigTime(game.get()) > 0);
        assertEquals("1", XYPayCenter.instance().config.payType);
        assertEquals(portal.url + "/h5/pay?type=", XYPayCenter.instance().config.payUrl);

        game.pause().resume();
        idleFor(100);
        assertEquals(2, portal.count("/h5/api/payconfig"));

        SpHelper.setConfigTime(game.get(), System.currentTimeMillis() - 13 * 60 * 60 * 1000L);
        game.pause().resume();
        waitFor(() -> portal.count("/h5/api/payconfig") == 3);

        SpHelper.setConfigTime(game.get(), System.currentTimeMillis() + 60 * 60 * 1000L);
        game.pause().resume();
        waitFor(() -> portal.count("/h5/api/payconfig") == 4);
    }

    @Test
    public void signInViewsShowUntilThePageIsLoaded() {
        MainActivity activity = startGame();
        View background = activity.findViewById(R.id.login_bg);
        View loading = activity.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        page(activity).getWebChromeClient().onProgressChanged((android.webkit.WebView) gameView(activity).getView(), 100);
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        idleFor(20000);
        assertEquals("登录成功，正在加载游戏...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageStillLoadingAfterTheTimeoutStopsShowingAsLoading() {
        MainActivity activity = startGame();
        idleFor(20000);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("游戏加载超时，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }
}
