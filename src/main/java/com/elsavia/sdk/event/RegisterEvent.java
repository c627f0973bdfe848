/*
 * Registration event with category "beh", action "register" and type code 3. It carries a register
 * type and a success flag as string parameters.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

/**
 * Register event
 *
 */
@SuppressWarnings("unused")
public class RegisterEvent extends BaseEvent {

    private RegisterEvent(RegisterEvent.Builder builder) {
        super(builder.params);
    }

    public static RegisterEvent.Builder builder() {
        return new Builder();
    }

    @Override
    public boolean validate() {
        if (!super.validate()) return false;

        if (!getParams().containsKey("success")) return false;
        if (!getParams().containsKey("type")) return false;

        return true;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public String getAction() {
        return "register";
    }


    public static final class Builder extends BaseEvent.Builder<RegisterEvent.Builder> {

        @Override
        public RegisterEvent.Builder selfType() {
            return self();
        }

        /**
         * 设置注册类型 比如第三方登陆的类型
         *
         * @param registerType register type, strong suggest
         */
        public RegisterEvent.Builder setType(String registerType) {
            // just ignore null value.
            if (TextUtils.isEmpty(registerType)) return self();
            // A second setType call replaces the first, since the map keeps one value per key.
            return addParam("type", registerType);
        }

        /**
         * 设置注册是否成功
         *
         * @param isSuccess strong suggest , success should be true ,else false
         */
        public RegisterEvent.Builder setSuccess(boolean isSuccess) {
            // Encodes the result as "1" for success and "0" for failure, the same scheme PayEvent
            // uses.
            return addParam("success", isSuccess ? "1" : "0");
        }


        public RegisterEvent build() {
            return new RegisterEvent(this);
        }

        public RegisterEvent.Builder self() {
            return this;
        }
    }

}
