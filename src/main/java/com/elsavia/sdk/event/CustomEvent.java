/*
 * Event with a caller-chosen name, which becomes its action. Its category is always "custom" and
 * its type code 7.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

/**
 * 自定义事件
 *
 */
@SuppressWarnings("unused")
public class CustomEvent extends BaseEvent {

    public final String eventName;

    private CustomEvent(CustomEvent.Builder builder) {
        // The event keeps the builder's own map, not a copy, so params added through the same
        // builder after build() also appear in this event.
        super(builder.params);
        eventName = builder.eventName;
    }

    public static CustomEvent.Builder builder() {
        return new CustomEvent.Builder();
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(eventName)) return false;
        if (!super.validate()) return false;

        return true;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getCategory() {
        return "custom";
    }

    @Override
    public String getAction() {
        return eventName;
    }

    public static final class Builder extends BaseEvent.Builder<CustomEvent.Builder> {
        public String eventName;

        @Override
        public CustomEvent.Builder selfType() {
            return self();
        }

        public CustomEvent.Builder setEventName(String eventName) {
            this.eventName = eventName;
            return self();
        }

        public CustomEvent build() {
            return new CustomEvent(this);
        }

        public CustomEvent.Builder self() {
            return this;
        }
    }
}
