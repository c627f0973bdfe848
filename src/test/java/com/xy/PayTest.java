package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.helper.CacheHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@Config(application = GameTestBase.UcApp.class)
public class PayTest extends GameTestBase {

    private static String saved(MainActivity activity) {
        return (String) CacheHelper.get(activity, "check_url_list", "");
    }

    private int polls(String orderId) {
        int n = 0;
        for (String request : portal.requests) {
            n += request.startsWith("/h5/api/checkorder?app_order_id=" + orderId + "&") ? 1 : 0;
        }
        return n;
    }

    private boolean reported(String orderId, String from) {
        for (String request : portal.requests) {
            if (request.startsWith("/h5/api/payreport?") && request.contains("app_order_id=" + orderId + "&")
                    && request.contains("from=" + from + "&")) {
                return true;
            }
        }
        return false;
    }

    private static void pay(MainActivity activity, String orderId) {
        ((GameLifecycleHandler.LandscapeJsBridge) bridge(activity)).allPay("1", "gem-60", "60 gems", "1", "o-" + orderId,
                orderId, "s1", "6", "1700000000", "1700000001", "", "u1", "r1");
    }

    @Test
    public void payLoadsTheMissingConfigOpensThePayCenterAndPollsTheOrder() {
        XYPayCenter.instance().config = null;
        portal.payConfigRefused = true;
        MainActivity activity = startGame();
        waitFor(() -> portal.count("/h5/api/payconfig") == 2);
        portal.payConfigRefused = false;

        pay(activity, "A1");
        waitFor(() -> polls("A1") == 1 && XYPayCenter.instance().config != null);
        assertTrue(portal.requests.contains("/h5/api/payconfig?appid=1&gameid=91&type=2"));
        assertEquals("gem-60", XYPayCenter.instance().config.resourceId);
        assertTrue(ShadowLog.getLogsForTag("XYPayCenter").get(0).msg.contains("resourceId=gem-60 payType=1"));
        assertTrue(saved(activity).contains("checkorder?app_order_id=A1&uid=u1"));
        assertTrue(saved(activity).contains("&appid=1"));
        assertFalse(saved(activity).contains("from="));
    }

    @Test
    public void unpaidOrderIsPolledUnreportedUntilTheCheckTimesOut() {
        MainActivity activity = startGame();
        pay(activity, "B1");
        waitFor(() -> polls("B1") == 1);
        idleFor(10000);
        waitFor(() -> polls("B1") == 2);
        assertTrue(saved(activity).contains("app_order_id=B1"));
        assertEquals(0, portal.count("/h5/api/payreport"));

        idleFor(240000);
        assertEquals("[]", saved(activity));
        assertEquals(0, portal.count("/h5/api/payreport"));
    }

    @Test
    public void paidOrderIsReportedToTheUsersChannelThenLeavesTheList() {
        MainActivity activity = startGame();
        String[][] cases = {{"uc", "1"}, {"toutiao", "1"}, {"toutiao", "251"}, {"kuaishou", "1"}, {"baidu", "1"}};
        for (String[] c : cases) {
            String orderId = c[0] + c[1];
            XYLoginCenter.instance().user.from = c[0];
            XYConfig.appId = c[1];
            int signedChecks = portal.count("/h5/api/checkorderNew251");
            int checks = portal.count("/h5/api/checkordernew");
            pay(activity, orderId);
            waitFor(() -> polls(orderId) == 1);
            assertTrue(saved(activity).contains("&from=" + c[0]));
            portal.markPaid(orderId, "6");
            idleFor(10000);
            waitFor(() -> reported(orderId, c[0]) && !saved(activity).contains(orderId));
            assertEquals(c[0].equals("toutiao") && c[1].equals("251") ? 1 : 0, portal.count("/h5/api/checkorderNew251") - signedChecks);
            assertEquals(c[0].equals("kuaishou") || c[0].equals("toutiao") && c[1].equals("1") ? 1 : 0,
                    portal.count("/h5/api/checkordernew") - checks);
            idleFor(20000);
            assertEquals(2, polls(orderId));
        }
        assertEquals("6.0", events("pay").get(0).get("money"));
        assertEquals(2, ShadowLog.getLogsForTag("GameReportHelper").size());
    }

    @Test
    public void gdtOrderIsReportedToGdtAndThePayUserCheckedLater() {
        MainActivity activity = startGame();
        XYConfig.isGDT = true;
        pay(activity, "G1");
        portal.markPaid("G1", "6");
        waitFor(() -> reported("G1", ""));
        assertTrue(ShadowLog.getLogsForTag("GdtHelper").get(0).msg.startsWith("reportPayment "));
        assertEquals(0, portal.count("/mgsdk/api/getpayusergdt"));

        idleFor(11 * 60 * 1000);
        waitFor(() -> portal.count("/mgsdk/api/getpayusergdt") == 1 && ShadowLog.getLogsForTag("GdtHelper").size() == 4);
        assertEquals("reportPayment " + XYLoginCenter.instance().user.id + " G1 6.0",
                ShadowLog.getLogsForTag("GdtHelper").get(2).msg);
    }

    @Test
    public void queryOrderIsCheckedOnlyForReportedChannels() {
        MainActivity activity = startGame();
        GameLifecycleHandler.PortraitJsBridge bridge = portrait(activity);
        bridge.queryOrder("gem", "gems", "1", "o", "s1", "Q1", "0", "6", "1", "2", "", "u1", "r1");
        idleFor(100);
        assertFalse(saved(activity).contains("Q1"));

        XYLoginCenter.instance().user.from = "baidu";
        bridge.queryOrder("gem", "gems", "1", "o", "s1", "Q2", "0", "6", "1", "2", "", "u1", "r1");
        waitFor(() -> polls("Q2") == 1);
        assertTrue(saved(activity).contains("Q2"));
    }

    @Test
    public void checksSavedInAnEarlierRunArePolledAfterSignIn() {
        String url = "https://www.gameportal.example/h5/api/checkorder?app_order_id=OLD&uid=u1&money=6&appid=1";
        CacheHelper.put(org.robolectric.RuntimeEnvironment.getApplication(), "check_url_list", new JSONArray().put(url).toString());
        startGame();
        waitFor(() -> polls("OLD") == 1);
    }

    @Test
    public void payUserReportAfterSignInEndsInTheErrorPath() {
        MainActivity activity = startGame();
        waitFor(() -> !ShadowLog.getLogsForTag("Soul").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Soul").get(0).msg.contains("MalformedURLException"));
        assertFalse(activity.isFinishing());
    }
}
