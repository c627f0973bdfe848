/*
 * Immutable start-up settings for the tracking service: the Application plus app id, name, channel
 * and an extra string. Values are set on a Builder and copied into final fields by build().
 * TrackingService.init then checks them through validate() before using them.
 */
package com.elsavia.sdk;

import android.app.Application;
import android.text.TextUtils;

/**
 * 数据追踪 SDK 配置表
 *
 */
@SuppressWarnings({"unused"})
public class SdkConfig {

    public final Application application;
    public final String appId;
    public final String appName;
    public final String appChannel;
    public final String extra;

    /*
    * constructor for builder instance
    * */
    private SdkConfig(Builder builder) {
        this.application = builder.application;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appChannel = builder.appChannel;
        this.extra = builder.extra;
    }

    // The Application is taken here rather than by a setter, so every builder starts with it,
    // though it may still be null until validate() rejects it.
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean validate() {
        if (application == null) {
            throw new IllegalArgumentException("SDK config check fail: application param is null");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("SDK config check fail: app id is empty");
        }
        if (TextUtils.isEmpty(appName)) {
            throw new IllegalArgumentException("SDK config check fail: app name is empty");
        }
        if (TextUtils.isEmpty(appChannel)) {
            throw new IllegalArgumentException("SDK config check fail: app channel is empty");
        }
        return true;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getExtra() {
        return extra;
    }

    public static final class Builder {
        public Application application;

        public String appId;
        public String appName;
        public String appChannel;
        public String extra;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        /**
         * build() runs no checks, so an incomplete config is only caught later by validate().
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
