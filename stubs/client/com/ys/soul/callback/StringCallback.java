/*
 * Stand-in for the Soul HTTP client library's text callback: the body is the answer as it came.
 */
package com.ys.soul.callback;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String convert(String body) {
        return body;
    }
}
