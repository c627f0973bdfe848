/*
 * Stand-in for the platform SDK's pay callback.
 */
package com.xy.common.xysdk.ui;

public interface XYPayCallback {
    void onPayComplete(String orderId);

    void onPayError(String errMsg);
}
