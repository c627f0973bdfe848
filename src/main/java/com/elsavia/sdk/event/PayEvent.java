/*
 * Payment event with category "beh", action "pay" and type code 4. Its builder turns an amount and
 * a result flag into "money" and "success" parameters.
 */
package com.elsavia.sdk.event;

/**
 * Pay
 *
 */
@SuppressWarnings("unused")
public class PayEvent extends BaseEvent {

    private PayEvent(PayEvent.Builder builder) {
        super(builder.params);
    }

    public static PayEvent.Builder builder() {
        return new PayEvent.Builder();
    }

    @Override
    public boolean validate() {
        if (!super.validate()) return false;
        if (!getParams().containsKey("success")) return false;
        if (!getParams().containsKey("money")) return false;

        return true;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public String getAction() {
        return "pay";
    }


    public static final class Builder extends BaseEvent.Builder<PayEvent.Builder> {

        @Override
        public PayEvent.Builder selfType() {
            return self();
        }

        /**
         * 设置支付的金额
         *
         * @param money strong suggest
         */
        public PayEvent.Builder setMoney(float money) {
            // nothing to do
            if (money <= 0) return self();

            // String.valueOf(float) yields text such as "9.99", or "10.0" for a whole amount.
            return addParam("money", String.valueOf(money));
        }

        /**
         * set pay result
         *
         * @param isSuccess strong suggest , true mean success ; false means fail
         */
        public PayEvent.Builder setSuccess(boolean isSuccess) {
            // Stored as "1" or "0", so any call to this method sets the "success" key.
            return addParam("success", isSuccess ? "1" : "0");
        }

        public PayEvent build() {
            return new PayEvent(this);
        }

        public PayEvent.Builder self() {
            return this;
        }
    }
}
