/*
 * Chrome client that answers the page's file requests with a system chooser for any openable file
 * type. Both the onShowFileChooser path and the openFileChooser path keep their callback in a
 * static field and launch the chooser with FILE_CHOOSER_REQUEST_CODE. The activity's
 * onActivityResult must therefore deliver the chosen Uri or Uris back through that field.
 */
package com.xy.sdk.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.xy.sdk.common.bean.XYConfig;

/**
 * Opens a file picker for the page; the activity's result answers the callback kept here.
 */
public class BaseChromeClient extends WebChromeClient {
    public static ValueCallback<Uri[]> filePathCallback;
    public static ValueCallback<Uri> uploadMessage;

    protected final Activity activity;

    public BaseChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallback = callback;
        openPicker();
        // Returning true tells the WebView the callback was kept and will be answered later.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        openPicker();
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), XYConfig.FILE_CHOOSER_REQUEST_CODE);
    }
}
