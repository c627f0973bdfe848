/*
 * Stand-in for the platform SDK's resource utility: a resource id by name, 0 when there is none.
 */
package com.xy.common.xysdk.util;

import android.content.Context;

public class ResUtils {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
