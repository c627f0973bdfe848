/*
 * Sends the order's uid, order id, amount, result, from and type as params to the portal's pay
 * report endpoint. The reply is only written to the debug log, and no error handler is given, so
 * callers learn nothing of the outcome.
 */
package com.xy.sdk.common.helper;

import com.xy.sdk.util.LogUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

/**
 * Sends a pay report to the portal.
 */
public class ActionReporter {

    public static void report(String uid, String orderId, String amount, String result, String from, String type) {
        Soul.loopGet("https://www.gameportal.example/h5/api/payreport")
                .params("uid", uid)
                .params("app_order_id", orderId)
                .params("amount", amount)
                .params("result", result)
                .params("from", from)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.debug("payreport = " + response.body());
                    }
                });
    }
}
