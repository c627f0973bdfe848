/*
 * Base lifecycle handler for the game screen. onActivityCreate finds the sign-in background, the
 * loading view and the web container by resource name, then adds a full-size X5 WebView with
 * JavaScript and DOM storage on. The other lifecycle hooks are empty for subclasses to fill.
 * Portal requests through Soul fetch the background image and the pay config, writing results into
 * the static XYConfig. loadGameUrl works together with showLoading and hideLoading, because its
 * timeout acts only while the loading view is still visible.
 */
package com.xy.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.callback.XYCallback;
import com.xy.sdk.common.helper.ResourceHelper;
import com.xy.sdk.common.helper.SpHelper;
import com.xy.sdk.network.bean.XYCommonResp;
import com.xy.sdk.util.LogUtils;
import com.xy.sdk.util.ToastUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The shell's side of the game screen: the WebView, the sign-in background and the loading
 * indicator, the pay config and the lifecycle hooks the game handler builds on.
 */
public class SdkBaseHandler {
    protected WebView webView;
    protected ImageView loginBackground;
    protected View loadingView;
    /**
     * Milliseconds loadGameUrl waits before giving up on the loading view: 20 * 1000 = 20 s.
     */
    protected int webTimeout = 20 * 1000;
    protected boolean nativeLoginFlag = false;
    protected String logTag = "XYSdk";
    /**
     * These callbacks only log; nothing in this class waits for them.
     */
    protected QbSdk.PreInitCallback x5Callback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
            LogUtils.debug("x5 core init finished");
        }

        @Override
        public void onViewInitFinished(boolean isX5) {
            LogUtils.debug("x5 view init finished, x5 core = " + isX5);
        }
    };

    public void onAppCreate(Application application, Bundle metaData) {
    }

    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // The views are looked up by name. setupLoginView, showLoading, hideLoading and the
        // background loader use these fields, so this method must run before any of them.
        loginBackground = activity.findViewById(ResourceHelper.getIdentifier(activity, "id", "login_bg"));
        loadingView = activity.findViewById(ResourceHelper.getIdentifier(activity, "id", "loading"));
        setupWebView(activity);
    }

    public void onPostActivityCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back in the page when it can go back, else the game closes.
     */
    public void onBackPressed(Activity activity) {
        // A null webView, as before onActivityCreate, falls through to closing the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    protected void setupWebView(Activity activity) {
        ViewGroup container = activity.findViewById(ResourceHelper.getIdentifier(activity, "id", "web_container"));
        webView = new WebView(activity);
        // The WebView fills the container in both directions.
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Shows the game's background image from the portal behind sign-in.
     */
    public void loadWebBackground(final Activity activity) {
        // Only errNo "0" with a non-empty result loads the image. Other answers are dropped, and
        // no error handler is given here, so a failure just leaves the background unchanged.
        Soul.loopGet("https://www.gameportal.example/h5/api/webbg")
                .params("gameid", XYConfig.gameId)
                .execute(new JsonCallback<XYCommonResp<String>>(new TypeToken<XYCommonResp<String>>() {
                }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<String>> response) {
                        if ("0".equals(response.body().errNo) && !TextUtils.isEmpty(response.body().result)) {
                            loadBackgroundImage(response.body().result);
                        }
                    }
                });
    }

    private void loadBackgroundImage(final String imageUrl) {
        // The handler targets the main looper because the ImageView may only be touched on the UI
        // thread. The download itself runs on a separate thread so no network work happens on the
        // main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for data it cannot decode, and that case is skipped
                    // without a log.
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                loginBackground.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    LogUtils.debug("web background: " + e);
                }
            }
        }, "web-background").start();
    }

    /**
     * Asks the portal for the pay config and keeps it in XYConfig with the time it was loaded.
     */
    public void loadPayConfig(final Activity activity, String type, final XYCallback callback) {
        // The request is keyed by appid and gameid from XYConfig, so initApplication and init
        // should have filled them first.
        Soul.loopGet("https://www.gameportal.example/h5/api/payconfig")
                .params("appid", XYConfig.appId)
                .params("gameid", XYConfig.gameId)
                .params("type", type)
                .execute(new JsonCallback<XYCommonResp<com.xy.common.xysdk.data.XYConfig>>(
                        new TypeToken<XYCommonResp<com.xy.common.xysdk.data.XYConfig>>() {
                        }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<com.xy.common.xysdk.data.XYConfig>> response) {
                        com.xy.common.xysdk.data.XYConfig config = response.body().result;
                        // A refused answer, meaning a non-"0" errNo or a null result, goes to
                        // onFail with -1 and the errNo, and leaves the earlier XYConfig pay values
                        // in place.
                        if (!"0".equals(response.body().errNo) || config == null) {
                            callback.onFail(-1, "pay config refused: " + response.body().errNo);
                            return;
                        }
                        // Only these five fields are copied. The load time stored next is what
                        // SpHelper.getConfigTime returns afterwards, instead of 0.
                        XYConfig.payType = config.payType;
                        XYConfig.payUrl = config.payUrl;
                        XYConfig.vipLeft = config.vipLeft;
                        XYConfig.vipRight = config.vipRight;
                        XYConfig.vipXLeft = config.vipXLeft;
                        SpHelper.setConfigTime(activity, System.currentTimeMillis());
                        // Success always reports code 0 and no Bundle.
                        callback.onSuccess(0, null);
                    }

                    @Override
                    public void onError(Response<XYCommonResp<com.xy.common.xysdk.data.XYConfig>> response) {
                        // The parent's error handling runs first, then the caller hears -1.
                        super.onError(response);
                        callback.onFail(-1, "pay config failed");
                    }
                });
    }

    /**
     * The background and the loading indicator stay while sign-in and the game load.
     */
    public void setupLoginView(Activity activity) {
        // The background and the spinner are shown together; loadGameUrl's timeout later decides
        // on the spinner only.
        loginBackground.setVisibility(View.VISIBLE);
        showLoading();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Loads the game page; a page still loading after webTimeout stops showing as loading and the
     * player is told.
     */
    public void loadGameUrl(final Activity activity, String url) {
        webView.loadUrl(url);
        // The check looks at the loading view, not the page. If hideLoading ran within 20 s,
        // nothing happens. Otherwise the view is hidden and a toast tells the player the game load
        // timed out and asks them to check the network. Each call posts its own check.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    hideLoading();
                    ToastUtils.show(activity, "游戏加载超时，请检查网络后重试");
                }
            }
        }, webTimeout);
    }
}
