/*
 * Page-open event with category "beh", action "open" and type code 1. The builder records how the
 * app was opened under the "type" key.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

@SuppressWarnings("unused")
public class OpenPageEvent extends BaseEvent {

    /**
     * validate() is inherited, so this event passes only if setType or addParam stored a value. An
     * event built with no type is rejected by the service.
     */
    private OpenPageEvent(OpenPageEvent.Builder builder) {
        super(builder.params);

    }

    public static OpenPageEvent.Builder builder() {
        return new OpenPageEvent.Builder();
    }


    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public String getAction() {
        return "open";
    }

    @SuppressWarnings("ConstantConditions")
    public static final class Builder extends BaseEvent.Builder<OpenPageEvent.Builder> {

        @Override
        public OpenPageEvent.Builder selfType() {
            return self();
        }

        /**
         * 设置打开的类型  active 代表激活  openpage 代表普通打开
         */
        public OpenPageEvent.Builder setType(String type) {
            // nothing to do
            if (TextUtils.isEmpty(type)) return self();

            return addParam("type", type);
        }

        public OpenPageEvent build() {
            return new OpenPageEvent(this);
        }

        public OpenPageEvent.Builder self() {
            return this;
        }
    }
}
