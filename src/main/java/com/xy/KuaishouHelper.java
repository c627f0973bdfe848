/*
 * Starts the Kuaishou monitor SDK and forwards payment events and activity resume and pause to it.
 * A static flag set by init gates each forwarding method, so calls made before init do nothing.
 * Exceptions raised while forwarding are printed and swallowed, but init has no try block, so its
 * failures reach the caller.
 */
package com.xy;

import android.app.Activity;

import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.util.LogUtils;

/**
 * 快手分析
 */
public class KuaishouHelper {
    private static boolean initialized = false;
    private static String tag = "";

    /**
     * @param aid aid
     * @param app App的名称
     */
    public static void init(Activity context, String aid, String app) {
        LogUtils.debug("kuaishou init aid=" + aid + "    appname=" + app);
        // The flag is set before the SDK calls run, so a failure inside them still leaves
        // forwarding enabled.
        initialized = true;
        // The chained builder receives aid, the app name, a channel string that joins
        // XYConfig.appId and XYConfig.aid with a dash (12 and 34 give "12-34"), and a callback
        // that reads XYConfig.oaid each time it is called rather than copying it now.
        com.kwai.monitor.f.c.a(
                com.kwai.monitor.f.d.a_2.a(context)
                        .a(aid)
                        .b(app)
                        .c(XYConfig.appId + "-" + XYConfig.aid)
                        .a(
                                new com.kwai.monitor.f.b() {
                                    @Override
                                    public String a() {
                                        return XYConfig.oaid;
                                    }
                                })
                        .a());
        com.kwai.monitor.f.c.a();
    }

    /**
     * 上报计费事件
     */
    static void reportPayment() {
        if (initialized) {
            LogUtils.debug("上报kuaishou支付数据 ");
            try {
                // The amount sent is fixed at 1.0, whatever the real price was.
                com.kwai.monitor.f.c.a(1d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 游戏生命周期监控：resume
     */
    static void resume(Activity activity) {
        if (initialized) {
            LogUtils.debug("kuaishou resume");
            try {
                com.kwai.monitor.f.c.a(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 游戏生命周期监控：pause
     */
    static void pause(Activity activity) {
        if (initialized) {
            LogUtils.debug("kuaishou pause");
            try {
                com.kwai.monitor.f.c.b(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
