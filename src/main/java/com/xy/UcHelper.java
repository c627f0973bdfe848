/*
 * Forwards launch, exit, role-creation and payment events to the UC tracking service. A static
 * flag set by init gates each report, so events sent before init are dropped. Exceptions thrown by
 * the tracker are printed and swallowed. Role creation also keeps a shared last-role id, so a
 * repeat of the same role within a short window is not sent.
 */
package com.xy;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.elsavia.sdk.Events;
import com.elsavia.sdk.SdkConfig;
import com.elsavia.service.TrackingService;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.util.LogUtils;

/**
 * UC分析
 */
public class UcHelper {
    private static boolean initialized = false;
    /**
     * Holds the id last sent by reportCreateRole. An empty value means no recent report, and every
     * call schedules a reset back to empty.
     */
    private static String lastRoleId = "";

    public static void init(Application application, String appId, String appName) {
        LogUtils.debug("UC init");
        initialized = true;
        TrackingService.getInstance().init(SdkConfig.builder(application)
                .appId(appId)
                .appName(appName)
                .appChannel(XYConfig.appId + "-" + XYConfig.aid)
                .build());
    }

    /**
     * 上报 launchApp
     */
    static void reportLaunchApp() {
        if (initialized) {
            try {
                LogUtils.debug("上报uc launchApp");
                TrackingService.getInstance().resume();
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
                TrackingService.getInstance().pause();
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
                    TrackingService.getInstance().trackEvent(System.currentTimeMillis(), Events.customEventBuilder()
                            .setEventName("createRole")
                            .addParam("uid", roleId)
                            .build());
                    lastRoleId = roleId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A reset is posted on every call, including skipped ones, and it clears whatever id
            // is stored at that moment. Example: role A is sent at 0 s, a second A at 3 s is
            // skipped, the reset at 5 s clears it, and A at 6 s is sent again. new Handler() binds
            // to the calling thread's Looper, so this method needs a thread that has one.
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
                // The price must parse as a float, so "6" gives 6.0. Null or non-numeric text
                // throws, the exception is caught, and no pay event is sent. Success is always
                // reported as true.
                TrackingService.getInstance().trackEvent(System.currentTimeMillis(), Events.payEventBuilder()
                        .setSuccess(true)
                        .setMoney(Float.parseFloat(price))
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
