/*
 * Stand-in for com.android.support:multidex, which no registry reached here serves: on API 21 and
 * later the runtime loads every dex itself, so nothing is left to do.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    /**
     * Empty in this stub, unlike the real library, which loads the secondary dex files itself
     * below API 21.
     */
    public static void install(Context context) {
    }
}
