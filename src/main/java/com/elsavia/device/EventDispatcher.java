/*
 * A named HandlerThread holding the state every EventDispatchTask reads: the SecurityProvider that
 * signs events and the commonParams merged into each one. start() brings up the thread's looper,
 * then publishes a Handler on it, so runnables posted there run one after another off the main
 * thread.
 */
package com.elsavia.device;

import android.os.Handler;
import android.os.HandlerThread;

import com.elsavia.service.security.SecurityProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The background thread that events are sent from, one after another.
 */
public class EventDispatcher extends HandlerThread {

    public final SecurityProvider securityProvider;
    public final Map<String, String> commonParams = new HashMap<>();
    public volatile Handler handler;
    public volatile boolean running = false;

    public EventDispatcher(SecurityProvider securityProvider) {
        super("EventDispatcher");
        this.securityProvider = securityProvider;
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper waits until the started thread has its looper, which is why the handler can
        // only be built after super.start().
        handler = new Handler(getLooper());
        running = true;
    }
}
