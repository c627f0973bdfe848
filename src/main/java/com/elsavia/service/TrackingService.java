/*
 * Lazily created singleton that is initialised once, from Application#onCreate(), with a checked
 * SdkConfig. init gives a HeartbeatTimer this object as its tracker and builds a
 * DefaultEventSender. The Tracker callbacks turn launch and page data into open and use events.
 * trackEvent flattens each event into a string map and posts it through the sender dispatcher's
 * Handler. pause and resume do nothing before init.
 */
package com.elsavia.service;

import android.content.Context;
import android.os.Handler;

import com.elsavia.device.EventDispatchTask;
import com.elsavia.device.EventDispatcher;
import com.elsavia.log.Logger;
import com.elsavia.sdk.SdkConfig;
import com.elsavia.sdk.event.Event;
import com.elsavia.sdk.event.OpenPageEvent;
import com.elsavia.sdk.event.UseEvent;
import com.elsavia.sender.DefaultEventSender;
import com.elsavia.sender.EventSender;
import com.elsavia.service.lifecycle.HeartbeatTask;
import com.elsavia.service.lifecycle.HeartbeatTimer;
import com.elsavia.service.lifecycle.Tracker;
import com.elsavia.service.security.SecurityProvider;

import java.util.HashMap;
import java.util.Map;

public class TrackingService implements Tracker {

    /**
     * Double-checked locking: the volatile field publishes the finished object, and the second
     * null check under the lock stops two racing callers from each creating one.
     */
    public static TrackingService getInstance() {
        if (instance == null) {
            synchronized (TrackingService.class) {
                if (instance == null) {
                    instance = new TrackingService();
                }
            }
        }
        return instance;
    }

    public static volatile TrackingService instance;

    public HeartbeatTimer heartbeat;
    public EventSender eventSender;
    public Context context;
    /**
     * Static, so it is shared by every TrackingService object. It is set last in init so the other
     * methods only see true once the fields are assigned.
     */
    public static volatile boolean isInitialized = false;

    public TrackingService() {
    }

    public void pause() {
        if (!isInitialized) {
            return;
        }
        heartbeat.stop();
    }

    public void resume() {
        if (!isInitialized) {
            return;
        }
        // run the heartbeat task one second later
        heartbeat.handler.postDelayed(new HeartbeatTask(heartbeat), 1000L);
    }

    /**
     * synchronized, so two concurrent calls cannot both pass the isInitialized check. A repeat
     * call only logs, while a null or invalid config or a call outside Application#onCreate()
     * throws and leaves the service uninitialised.
     */
    synchronized public void init(SdkConfig config) {
        if (isInitialized) {
            Logger.log("init sdk fail: already init");
            return;
        }
        if (config == null) {
            Logger.log("init sdk fail: config is null");
            throw new IllegalArgumentException("SDK config is null");
        }
        if (!config.validate()) {
            Logger.log("init sdk fail: config check fail");
            throw new IllegalArgumentException("SDK config check fail");
        }
        if (!calledInApplicationOnCreate()) {
            Logger.log("init sdk fail: should call init() on Application#onCreate()");
            throw new RuntimeException("Should call init() on Application#onCreate()");
        }
        Logger.log("init sdk success");

        context = config.getApplication().getApplicationContext();

        heartbeat = new HeartbeatTimer(config.getApplication());
        heartbeat.tracker = this;

        eventSender = new DefaultEventSender(context, new SecurityProvider());

        ((DefaultEventSender) eventSender).init(
                config.getAppId(), config.getAppName(),
                config.getAppChannel(), config.getExtra());

        isInitialized = true;
    }

    @Override
    public void onAppLaunch(long launchTimeStamp, boolean isActiveOpen, boolean isTodayFirstOpen) {
        Logger.log("App launch: isTodayFirst = " + isTodayFirstOpen + " , launchTimeStamp = " + launchTimeStamp);

        if (!isTodayFirstOpen) {
            return;
        }

        trackEvent(launchTimeStamp, OpenPageEvent.builder().setType(isActiveOpen ? "active" : "openpage").build());
    }

    @Override
    public void onPageRecord(long usedTime, long launchTimeStamp, String details) {
        Logger.log("onPageRecord: usedTime = " + usedTime + " , launchTimeStamp = " + launchTimeStamp + " , detailInfo = " + details);
        // A negative usedTime or empty details leaves a key missing, so trackEvent logs a failed
        // check and sends nothing.
        trackEvent(launchTimeStamp, UseEvent.builder().setTime(usedTime).setDetail(details).build());
    }

    public void trackEvent(long launchTimeStamp, Event event) {

        if (!isInitialized) {
            throw new RuntimeException("Have to call init() before call onEvent()");
        }
        if (event == null) {
            Logger.log("call onEvent() fail : event is null");
            return;
        }
        if (!event.validate()) {
            Logger.log("call onEvent() fail : event ( type " + event.getType() + " ) check params fail");
            return;
        }
        // 拼装参数
        Map<String, String> inputMap = new HashMap<>();
        // Event params are merged after these keys and override them on a clash. A paid PayEvent
        // at ts 1000 gives {ev_ct=beh, ev_ac=pay, ts=1000, money=9.99, success=1}.
        inputMap.put("ev_ct", event.getCategory());
        inputMap.put("ev_ac", event.getAction());
        inputMap.put("ts", String.valueOf(launchTimeStamp));

        Map<String, String> extParams = event.getParams();
        if (extParams != null && !extParams.isEmpty()) {
            inputMap.putAll(extParams);
        }
        // Assumes the sender is the DefaultEventSender made in init; another EventSender type
        // would fail this cast.
        EventDispatcher dispatcher = ((DefaultEventSender) eventSender).dispatcher;
        Handler handler = dispatcher.handler;
        // With no Handler or a stopped dispatcher, the map is not posted and nothing retries it,
        // yet the success line is still logged.
        if (handler != null && dispatcher.running) {
            handler.post(new EventDispatchTask(dispatcher, inputMap, true, "action"));
        }
        Logger.log("call onEvent() success : " + inputMap.toString());
    }

    /**
     * Checks whether the call stack passes through Application#onCreate();
     * if the stack cannot be inspected the check counts as passed.
     */
    private static boolean calledInApplicationOnCreate() {
        // Searches the current stack for Instrumentation.callApplicationOnCreate, the framework
        // frame that calls Application#onCreate(). A call made later, such as from an Activity,
        // finds none and returns false.
        try {
            for (final StackTraceElement element : new Throwable().getStackTrace()) {
                if (element.getClassName().equals("android.app.Instrumentation") &&
                        element.getMethodName().equals("callApplicationOnCreate")) {
                    return true;
                }
            }
        } catch (final Throwable ignored) {
            return true;
        }
        return false;
    }

}
