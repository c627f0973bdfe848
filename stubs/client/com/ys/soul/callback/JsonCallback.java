/*
 * Stand-in for the Soul HTTP client library's JSON callback: the body is the answer read by Gson
 * into the type given; an answer that is not that JSON is an error.
 */
package com.ys.soul.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public abstract class JsonCallback<T> extends Callback<T> {
    private final TypeToken<T> typeToken;

    public JsonCallback(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public T convert(String body) {
        T value = new Gson().fromJson(body, typeToken.getType());
        if (value == null) {
            throw new JsonParseException("empty answer");
        }
        return value;
    }
}
