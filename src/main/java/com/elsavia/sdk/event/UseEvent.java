/*
 * Usage-time event with category "beh", action "use" and type code 2. TrackingService builds one
 * per recorded page from the time spent and a detail string.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

/**
 * App Activity Use Time
 *
 */
@SuppressWarnings("unused")
public class UseEvent extends BaseEvent {
    private UseEvent(UseEvent.Builder builder) {
        super(builder.params);
    }

    public static UseEvent.Builder builder() {
        return new Builder();
    }


    @Override
    public boolean validate() {
        if (!super.validate()) return false;

        if (!getParams().containsKey("time")) return false;
        if (!getParams().containsKey("detail")) return false;

        return super.validate();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public String getAction() {
        return "use";
    }

    public static final class Builder extends BaseEvent.Builder<UseEvent.Builder> {

        @Override
        public UseEvent.Builder selfType() {
            return self();
        }

        /**
         * 设置使用时间
         */
        public UseEvent.Builder setTime(long time) {
            // nothing to do
            if (time < 0) return self();
            // Only negative times are skipped; setTime(0) stores "0", and the event can still pass
            // validate().
            return addParam("time", String.valueOf(time));
        }

        /**
         * 详细信息 包含标签、或者其他必要信息
         */
        public UseEvent.Builder setDetail(String detail) {
            // nothing to do
            if (TextUtils.isEmpty(detail)) return self();
            // A null or empty detail leaves the key unset, which makes validate() fail.
            return addParam("detail", detail);
        }

        public UseEvent build() {
            return new UseEvent(this);
        }

        public UseEvent.Builder self() {
            return this;
        }
    }

}
