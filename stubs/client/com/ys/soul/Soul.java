/*
 * Stand-in for the Soul HTTP client library, which no registry reached here serves: a working
 * replacement with only the members the app calls (see README, "stubs/").
 */
package com.ys.soul;

import com.ys.soul.request.GetRequest;

public class Soul {

    public static GetRequest loopGet(String url) {
        return new GetRequest(url);
    }
}
