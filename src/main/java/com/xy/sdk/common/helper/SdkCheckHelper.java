package com.xy.sdk.common.helper;

import android.content.Context;

public class SdkCheckHelper {

    /**
     * Whether the player last came in by scanning the PC's code.
     */
    public static boolean isScanLogin(Context context) {
        // "1" marks a scan login; a value never saved gives false.
        return "1".equals(SpHelper.getPcType(context));
    }
}
