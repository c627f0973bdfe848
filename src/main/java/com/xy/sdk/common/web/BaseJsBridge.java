/*
 * Object exposed to the game page's JavaScript; its close() lets the page end the host activity.
 */
package com.xy.sdk.common.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * What the game page may call on the app.
 */
public class BaseJsBridge {
    protected final Activity hostActivity;
    protected final WebView webView;

    public BaseJsBridge(Activity activity, WebView webView) {
        this.hostActivity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void close() {
        // JavaScript interface calls arrive off the UI thread, so finish is posted to the UI
        // thread.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hostActivity.finish();
            }
        });
    }
}
