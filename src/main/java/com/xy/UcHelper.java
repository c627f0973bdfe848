package com.xy;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.util.LogUtils;

/**
 * UC分析
 */
public class UcHelper {
    private static boolean initialized = false;
    private static String lastRoleId = "";

    public static void init(Application application, String appId, String appName) {
        LogUtils.debug("UC init");
        initialized = true;
        com.elsavia.sdk.c.a(com.elsavia.sdk.a_2.a(application)
                .a(appId)
                .b(appName)
                .c(XYConfig.appId + "-" + XYConfig.aid)
                .a());
    }

    /**
     * 上报 launchApp
     */
    static void reportLaunchApp() {
        if (initialized) {
            try {
                LogUtils.debug("上报uc launchApp");
                com.elsavia.sdk.c.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报 exitApp
     */
    static void reportExitApp() {
        if (initialized) {
            try {
                LogUtils.debug("上报uc exitApp");
                com.elsavia.sdk.c.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创角事件，5秒内重复上报同一角色会被忽略
     */
    static void reportCreateRole(final String roleId) {
        if (initialized) {
            try {
                LogUtils.debug("上报uc创角数据 = " + roleId);
                if (!TextUtils.equals(lastRoleId, roleId)) {
                    com.elsavia.sdk.c.a(((com.elsavia.sdk.a.b.a_2) com.elsavia.sdk.b.c()
                            .a("createRole")
                            .a("uid", roleId))
                            .c());
                    lastRoleId = roleId;
                } else {
                    lastRoleId = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastRoleId = "";
                }
            }, 5000L);
        }
    }

    /**
     * 付费事件
     */
    static void reportPayment(String price) {
        if (initialized) {
            LogUtils.debug("上报uc支付数据 " + price);
            try {
                com.elsavia.sdk.c.a(com.elsavia.sdk.b.b()
                        .a(true)
                        .a(Float.parseFloat(price))
                        .c());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
