/*
 * Stand-in for the Soul HTTP client library's callback base: turns the answer's text into the
 * body, then hears of success or error on the main thread.
 */
package com.ys.soul.callback;

import android.util.Log;

import com.ys.soul.model.Response;

public abstract class Callback<T> {

    public abstract T convert(String body) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("Soul", "request failed: " + response.getException());
    }
}
