/*
 * Static shortcuts that hand out a new, empty builder for register, pay and custom events on each
 * call.
 */
package com.elsavia.sdk;

import com.elsavia.sdk.event.CustomEvent;
import com.elsavia.sdk.event.PayEvent;
import com.elsavia.sdk.event.RegisterEvent;

public class Events {

    public static RegisterEvent.Builder registerEventBuilder() {
        return RegisterEvent.builder();
    }

    public static PayEvent.Builder payEventBuilder() {
        return PayEvent.builder();
    }

    public static CustomEvent.Builder customEventBuilder() {
        return CustomEvent.builder();
    }
}
