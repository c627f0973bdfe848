/*
 * Base for tracking events: each holds a string-to-string map filled by a self-typed Builder. An
 * event counts as valid only when that map is non-null and non-empty.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public abstract class BaseEvent implements Event {

    // makesure all params value should be not null and not empty.
    public final Map<String, String> params;

    public BaseEvent(final Map<String, String> params) {
        this.params = params;
    }

    @Override
    public boolean validate() {
        return null != params && !params.isEmpty();
    }

    @Override
    public final Map<String, String> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public static abstract class Builder<T extends Builder> {

        public Map<String, String> params = new HashMap<>();

        public Builder() {}

        public abstract T selfType();

        @SuppressWarnings("ConstantConditions")
        public T addParam(final String k, final String v) {
            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
                return selfType();
            }
            params.put(k, v);
            return selfType();
        }

    }
}
