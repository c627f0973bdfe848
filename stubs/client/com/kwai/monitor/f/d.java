/*
 * Stand-in for Kuaishou's monitor SDK (no registry reached here serves it), under the names the
 * app calls: its init settings and their builder a_2.
 */
package com.kwai.monitor.f;

import android.content.Context;

public class d {
    private final String aid;
    private final String appName;
    private final String channel;
    private final b oaidProvider;

    private d(a_2 builder) {
        aid = builder.aid;
        appName = builder.appName;
        channel = builder.channel;
        oaidProvider = builder.oaidProvider;
    }

    @Override
    public String toString() {
        return "aid=" + aid + " appName=" + appName + " channel=" + channel + " oaid=" + oaidProvider.a();
    }

    public static class a_2 {
        private String aid;
        private String appName;
        private String channel;
        private b oaidProvider;

        public static a_2 a(Context context) {
            return new a_2();
        }

        public a_2 a(String aid) {
            this.aid = aid;
            return this;
        }

        public a_2 b(String appName) {
            this.appName = appName;
            return this;
        }

        public a_2 c(String channel) {
            this.channel = channel;
            return this;
        }

        public a_2 a(b oaidProvider) {
            this.oaidProvider = oaidProvider;
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
