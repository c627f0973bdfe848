/*
 * Forwards app-start, purchase and order-completion events to the Baidu action SDK. A static flag
 * set by init gates every report method, so reports made before init are dropped with no call and
 * no log. Any exception thrown while reporting is printed and swallowed, so tracking never
 * interrupts the caller.
 */
package com.xy;

import android.app.Application;

import com.baidu.mobads.action.BaiduAction;
import com.xy.sdk.util.LogUtils;

import org.json.JSONObject;

/**
 * 百度分析
 */
public class BaiduHelper {
    /**
     * Shared by all three report methods; only init sets it, and nothing clears it.
     */
    private static boolean initialized = false;

    public static void init(Application application, long appId, String appKey) {
        // The flag is set before BaiduAction.init runs, so if that call throws, later reports
        // still reach the SDK and depend on their own try blocks.
        initialized = true;
        LogUtils.debug("baidu init");
        BaiduAction.init(application, appId, appKey);
    }

    /**
     * 上报 应用启动
     */
    static void reportAppStart() {
        if (initialized) {
            LogUtils.debug("baidu reportAppStart");
            try {
                BaiduAction.logAction("START_APP");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报付费事件
     */
    static void reportPay() {
        if (initialized) {
            LogUtils.debug("baidu pay");
            try {
                BaiduAction.logAction("PURCHASE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上报下单事件
     */
    static void reportCompleteOrder(String outActionId) {
        if (initialized) {
            LogUtils.debug("baidu completeOrder");
            try {
                JSONObject args = new JSONObject();
                args.put("outer_action_id", outActionId);
                BaiduAction.logAction("COMPLETE_ORDER", args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
