/*
 * Result of an asynchronous shell step: a code with a Bundle, or a code with a message.
 */
package com.xy.sdk.common.callback;

import android.os.Bundle;

public interface XYCallback {
    void onSuccess(int code, Bundle data);

    void onFail(int code, String msg);
}
