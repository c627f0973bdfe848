package com.xy.sdk.common.helper;

import android.content.Context;

public class ResourceHelper {

    /**
     * The id of the app's resource by type and name, 0 when there is none.
     */
    public static int getIdentifier(Context context, String type, String name) {
        // Android's method takes the name before the type; this one takes the type first.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Same as getIdentifier.
     */
    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }
}
