/*
 * Owns an EventDispatcher built from the given SecurityProvider. init() fills the dispatcher's
 * common params with the app's identity and starts its thread. It should run once, before events
 * are dispatched, because a thread cannot be started twice.
 */
package com.elsavia.sender;

import android.content.Context;
import android.text.TextUtils;

import com.elsavia.device.EventDispatcher;
import com.elsavia.service.security.SecurityProvider;

public class DefaultEventSender implements EventSender {

    public final Context context;
    public final EventDispatcher dispatcher;

    public DefaultEventSender(Context context, SecurityProvider securityProvider) {
        this.context = context;
        this.dispatcher = new EventDispatcher(securityProvider);
    }

    /**
     * Keeps the app's identity as the params sent with every event, then starts the dispatcher.
     */
    public void init(String appId, String appName, String channel, String extra) {
        dispatcher.commonParams.put("app_id", appId);
        dispatcher.commonParams.put("app_name", appName);
        dispatcher.commonParams.put("channel", channel);
        // A null or empty extra is left out instead of being sent as an empty value.
        if (!TextUtils.isEmpty(extra)) {
            dispatcher.commonParams.put("extra", extra);
        }
        dispatcher.start();
    }
}
