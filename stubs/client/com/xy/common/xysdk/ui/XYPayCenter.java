/*
 * Stand-in for the platform SDK's billing service, which is not rebuilt: it logs the dialog it
 * would open and answers unpaid; nothing it does marks an order paid.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.util.Log;

import com.xy.common.xysdk.data.XYConfig;

public class XYPayCenter {
    private static final XYPayCenter INSTANCE = new XYPayCenter();

    public XYConfig config;
    public String gameId;

    public static XYPayCenter instance() {
        return INSTANCE;
    }

    public void startPayDialog(Activity activity, XYPayCallback callback, String money, String uid,
                               String productAmount, String serverId, String productDesc, String roleId,
                               String appOrderId, String orderId, String sign) {
        Log.i("XYPayCenter", "startPayDialog game=" + gameId + " resourceId=" + config.resourceId
                + " payType=" + config.payType + " payUrl=" + config.payUrl + " money=" + money
                + " uid=" + uid + " appOrderId=" + appOrderId);
        callback.onPayError("unpaid");
    }
}
