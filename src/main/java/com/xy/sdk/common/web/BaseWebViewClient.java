package com.xy.sdk.common.web;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    protected final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }
}
