/*
 * Runs the host game activity through an SDK lifecycle. At application start it sets up the QbSdk
 * WebView environment, plus optional attribution and push helpers chosen by manifest metadata and
 * XYConfig flags. At activity creation it fetches pay settings, shows the login view and starts
 * native login through reportDeviceInfo. A successful login, by account or by a stored scan-code
 * token, loads a game URL carrying the token into the inherited webView. The page calls back
 * through LandscapeJsBridge or PortraitJsBridge to log in again, pay or report events. Each
 * payment's check URL is saved in a persisted list and polled by an OrderQueryTimer until the
 * server answers, which triggers reports for the user's login source. The fields payAmount,
 * queryResult and appOrderId are shared by all bridges, timers and report callbacks, so they hold
 * the values from the latest payment or poll answer.
 */
package com.xy;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCallback;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.GdtHelper;
import com.xy.common.xysdk.util.Md5Utils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResUtils;
import com.xy.sdk.common.SdkBaseHandler;
import com.xy.sdk.common.helper.ActionReporter;
import com.xy.sdk.common.helper.CacheHelper;
import com.xy.sdk.common.helper.ResourceHelper;
import com.xy.sdk.common.helper.SdkCheckHelper;
import com.xy.sdk.common.helper.SdkInitializer;
import com.xy.sdk.common.helper.SpHelper;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.web.BaseChromeClient;
import com.xy.sdk.common.web.BaseJsBridge;
import com.xy.sdk.common.web.BaseWebViewClient;
import com.xy.sdk.common.callback.XYCallback;
import com.xy.sdk.network.bean.PayUser;
import com.xy.sdk.network.bean.ScanLogin;
import com.xy.sdk.network.bean.XYCommonResp;
import com.xy.sdk.util.DeviceInfo;
import com.xy.sdk.util.LogUtils;
import com.xy.sdk.util.ToastUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;
import com.ys.soul.request.GetRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads or calls members of SdkBaseHandler that this class does not declare, such as webView,
 * loginBackground, webTimeout, nativeLoginFlag, logTag, x5Callback, loadGameUrl, loadPayConfig,
 * showLoading and hideLoading.
 */
public class GameLifecycleHandler extends SdkBaseHandler {
    /**
     * Read from metadata in onAppCreate, where a non-empty value starts AppLog; nothing else here
     * reads it afterwards.
     */
    private String touTiaoAppName = "";
    /**
     * A non-empty value turns on the KuaishouHelper calls in onActivityCreate, onActivityResume
     * and onActivityPause, and is passed with kuaiShouAppName to KuaishouHelper.init.
     */
    private String gameAppName = "";
    private String kuaiShouAppName = "";
    /**
     * When not empty, UcHelper is initialised in onAppCreate and a launch is reported in
     * onActivityCreate.
     */
    private String ucAppId = "";
    /**
     * Amount string of the last page payment request, set by allPay or queryOrder and sent with
     * later ActionReporter calls; concurrent orders share it, so a report carries the latest
     * amount, not necessarily its own.
     */
    private String payAmount = "";
    /**
     * Index 0 holds the uptime of the last back press that showed the exit hint, index 1 the
     * current press, both from SystemClock.uptimeMillis.
     */
    private long[] backPressTimes = new long[2];
    /**
     * Refreshed from PreferenceUtils at the start of each startLogin and read by onUserLoggedIn
     * when choosing the full game URL.
     */
    private boolean userLoggedOut;
    /**
     * CacheHelper key of a JSON array of order check URLs still waiting for an answer; the list
     * persists, so onUserLoggedIn can resume polling after a restart.
     */
    private final String checkUrlListKey = "check_url_list";
    /**
     * Body of the last order check answer, written by OrderQueryTimer even when it is "0";
     * reportOrderByUrl later passes it to GdtHelper.reportPayment and ActionReporter.
     */
    private String queryResult = "";
    /**
     * app_order_id of the order whose poll last returned a result; scheduleGdtPayReport and
     * reportPayUser read it when their answers arrive, which can be minutes after it was set.
     */
    private String appOrderId = "";

    /**
     * Runs once per process with the application metadata Bundle; each optional helper starts only
     * on a non-empty or non-zero metadata value or an XYConfig flag, so a build can enable any
     * subset of them.
     */
    @Override
    public void onAppCreate(Application application, Bundle metaData) {
        super.onAppCreate(application, metaData);

        // On a simulator QbSdk is told to use the system WebView; this is set before
        // initX5Environment runs below.
        boolean isSimulator = metaData.getBoolean("isSimulator", false);
        if (isSimulator) {
            QbSdk.forceSysWebView();
        }

        // Allows the QbSdk kernel download over mobile data; the inherited x5Callback receives the
        // init result.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(application, x5Callback);


        // Defaults to 0 and is used only as the channel string in the AppLog config below.
        int chanId = metaData.getInt("", 0);

        touTiaoAppName = metaData.getString("touTiaoAppName", "");
        if (!TextUtils.isEmpty(touTiaoAppName)) {
            LogUtils.debug("");
            // The AppLog id joins appId and aid with a hyphen, e.g. appId 12 and aid 34 give
            // "12-34"; the channel is the int as text, e.g. 0 becomes "0".
            InitConfig config = new InitConfig(chanId + "", XYConfig.appId+"-" +XYConfig.aid);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            AppLog.setEnableLog(false);
            AppLog.init(application, config);
        }

        ucAppId = metaData.getString("", "");
        String ucAppName = metaData.getString("UCAppName", "");
        // UcHelper starts only when the app id is present; the app name may be empty.
        if (!TextUtils.isEmpty(ucAppId)) {
            LogUtils.debug("");
            UcHelper.init(application, ucAppId, ucAppName);
        }

        gameAppName = metaData.getString("", "");
        kuaiShouAppName = metaData.getString("KuaiShouAppName", "");

        long baiduAppId = metaData.getLong("BaiduAppId", 0L);
        String baiduAppKey = metaData.getString("BaiduAppKey", "");
        // A zero id, the default when the key is missing, leaves BaiduHelper uninitialised;
        // BaiduHelper.reportAppStart in onActivityResume is called regardless.
        if (baiduAppId != 0L) {
            LogUtils.debug("");
            BaiduHelper.init(application, baiduAppId, baiduAppKey);
        }

        if (XYConfig.isGDT) {
            // GdtHelper gets its channel id and key from metadata; every later GdtHelper call in
            // this class is guarded by the same flag.
            GdtHelper.init(application, metaData.getString("channelAppId", ""), metaData.getString("channelAppKey", ""));
        }

        if (XYConfig.isPush) {
            //推送
            try {
                // The push module is found by reflection, so when it is absent the
                // ClassNotFoundException is only logged and startup continues.
                Class<?> clazzPush = Class.forName("com.xy.sdk.push.XYPush");
                Method initApplication = clazzPush.getDeclaredMethod("initApplication", Application.class, Bundle.class);
                initApplication.invoke(clazzPush, application, metaData);

            } catch (Exception e) {
                LogUtils.debug("pushError = " + e.toString());
            }
        }
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // Prepares per-activity helpers and fetches the pay configuration; the login flow itself
        // starts later from onPostActivityCreate.
        super.onActivityCreate(activity, savedInstanceState);

        if (XYConfig.mustWebGL) {
            // Pages that need WebGL get a 30,000 ms load timeout in the inherited webTimeout
            // field.
            webTimeout = 30 * 1000;
        }

        if (!TextUtils.isEmpty(gameAppName)) {
            KuaishouHelper.init(activity, gameAppName, kuaiShouAppName);
        }

        LogUtils.debug("参数初始化完成");

        if (!TextUtils.isEmpty(ucAppId)) {
            UcHelper.reportLaunchApp();
        }

        if (XYConfig.isGetWebBg) {
            loadWebBackground(activity);
        }

        // The fetched values land in the static XYConfig fields, and the callback copies them into
        // XYPayCenter's own config, creating it on first use. A failure is ignored here; allPay
        // fetches again when payType or payUrl is still empty.
        loadPayConfig(activity, "", new XYCallback() {
            @Override
            public void onSuccess(int code, Bundle data) {
                if (XYPayCenter.instance().config == null) {
                    XYPayCenter.instance().config = new com.xy.common.xysdk.data.XYConfig();
                }

                XYPayCenter.instance().config.payType = XYConfig.payType;
                XYPayCenter.instance().config.payUrl = XYConfig.payUrl;
                XYPayCenter.instance().config.vipLeft = XYConfig.vipLeft;
                XYPayCenter.instance().config.vipRight = XYConfig.vipRight;
                XYPayCenter.instance().config.vipXLeft = XYConfig.vipXLeft;

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    @Override
    public void onPostActivityCreate(Activity activity, Bundle savedInstanceState) {
        // The login view is set up before SdkInitializer starts, and reportDeviceInfo runs last
        // because it opens the login flow.
        super.onPostActivityCreate(activity, savedInstanceState);

        int loginBgId = ResourceHelper.getIdentifier(activity, "drawable", "loginbg");
        // A non-positive id means no loginbg drawable was found, so the existing background image
        // is kept.
        if (loginBgId > 0) {
            loginBackground.setImageResource(loginBgId);
        }

        setupLoginView(activity);

        SdkInitializer.getInstance().start();

        if (XYConfig.isPush) {
            try {
                Class<?> clazzPush = Class.forName("com.xy.sdk.push.XYPush");
                Method oncreate = clazzPush.getDeclaredMethod("oncreate", Activity.class, Bundle.class);
                // The push oncreate hook receives a null Bundle rather than savedInstanceState.
                oncreate.invoke(clazzPush, activity, null);
            } catch (Exception e) {
                LogUtils.debug("pushError = " + e.toString());
            }
        }

        if (XYConfig.isGDT) {
            GdtHelper.onCreate(activity);
        }

        reportDeviceInfo(activity);

    }

    @Override
    public void onActivityResume(Activity activity) {
        // loginWithScanCode also calls this directly after a scan login, so this work can run more
        // than once per real resume.
        super.onActivityResume(activity);

        // A negative difference means the stored time lies ahead of the clock. Example: saved at
        // 1,000,000 and now 43,300,000 gives 42,300,000, under 43,200,000 ms, so nothing reloads.
        long savedTime = SpHelper.getConfigTime(activity);
        long nowTime = System.currentTimeMillis();

        // Reload the pay config when the saved time lies in the future or is older than 12 hours
        if (nowTime - savedTime < 0 || nowTime - savedTime > 12 * 60 * 60 * 1000) {
            loadPayConfig(activity, "", new XYCallback() {
                @Override
                public void onSuccess(int code, Bundle data) {
                    if (XYPayCenter.instance().config == null) {
                        XYPayCenter.instance().config = new com.xy.common.xysdk.data.XYConfig();
                    }

                    XYPayCenter.instance().config.payType = XYConfig.payType;
                    XYPayCenter.instance().config.payUrl = XYConfig.payUrl;
                    XYPayCenter.instance().config.vipLeft = XYConfig.vipLeft;
                    XYPayCenter.instance().config.vipRight = XYConfig.vipRight;
                    XYPayCenter.instance().config.vipXLeft = XYConfig.vipXLeft;

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }

        if (!TextUtils.isEmpty(gameAppName)) {
            KuaishouHelper.resume(activity);
        }

        // XYSdk lifecycle calls are made only in landscape builds, matching the pause branch.
        if (XYConfig.isLandscape) {
            XYSdk.onResume(activity);
        }

        BaiduHelper.reportAppStart();

        if (XYConfig.isGDT) {
            GdtHelper.onResume(activity);
        }

    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);

        if (!TextUtils.isEmpty(gameAppName)) {
            KuaishouHelper.pause(activity);
        }

        if (XYConfig.isLandscape) {
            XYSdk.onPause(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Delivers a file chooser result to the pending WebView callback: the multi-file
        // filePathCallback takes priority over the single-Uri uploadMessage, and each is set to
        // null after one delivery so the next chooser can register a new one.
        super.onActivityResult(activity, requestCode, resultCode, data);

        if (requestCode == XYConfig.FILE_CHOOSER_REQUEST_CODE) {
            Uri uploadFile = null;
            // uploadFile stays null on cancel or when no Intent came back, which tells the page no
            // file was chosen.
            if (data != null && resultCode == Activity.RESULT_OK){
                uploadFile = data.getData();
            }
            if (GameChromeClient.filePathCallback != null) {
                if (requestCode != XYConfig.FILE_CHOOSER_REQUEST_CODE || GameChromeClient.filePathCallback == null) {
                    return;
                }

                // results stays null on cancel, which the callback takes as no selection.
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = null;
                    // ClipData is read only on API 16 and above, where a multi-select chooser
                    // returns several items in it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = data.getClipData();
                    }

                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            results[i] = clipData.getItemAt(i).getUri();
                        }
                    }

                    // A data string replaces the ClipData list with a single Uri; e.g. three
                    // ClipData items plus a data string yield one Uri.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }

                GameChromeClient.filePathCallback.onReceiveValue(results);
                GameChromeClient.filePathCallback = null;
            } else if (GameChromeClient.uploadMessage != null){
                GameChromeClient.uploadMessage.onReceiveValue(uploadFile);
                GameChromeClient.uploadMessage = null;
            }
        }

    }

    /**
     * Saves identifiers and config values into SpHelper storage, then starts the first login with
     * isFirstLogin true; onPostActivityCreate calls it, which makes that the point where login
     * begins.
     */
    public void reportDeviceInfo(Activity activity) {
        // "once" is reset to "none" on every call; onUserLoggedIn may set it to "once" on the
        // first open.
        SpHelper.putString(activity, "once", "none");
        SpHelper.putString(activity, "macaddr", XYConfig.mac);
        SpHelper.putString(activity, "", XYConfig.aid);
        SpHelper.putString(activity, "gameid", XYConfig.gameId);
        SpHelper.putString(activity, "appid", XYConfig.appId);
        SpHelper.putString(activity, "design_id", XYConfig.designId);
        SpHelper.putString(activity, "version", XYConfig.appVersion + "");
        SpHelper.putString(activity, "package", activity.getPackageName());
        SpHelper.putString(activity, "", XYConfig.bdVid);
        SpHelper.putString(activity, "isNativeLogin", "yes");

        SpHelper.putString(activity, "imei", XYConfig.imei);
        SpHelper.putString(activity, "oaid", XYConfig.oaid);

        if (XYConfig.isLandscape) {
            SpHelper.putString(activity, "ball", "");
        }

        PreferenceUtils.setIMEI(activity, XYConfig.imei);
        XYPayCenter.instance().gameId = XYConfig.gameId;

        // isFirstLogin true lets startLogin try a stored scan-code token before the account
        // dialog.
        startLogin(activity, false, true);
    }

    @Override
    public void onBackPressed(final Activity activity) {
        // Landscape builds keep the base behaviour; portrait builds exit on a second press within
        // 1000 ms of the hint, finishing the activity and ending the process.
        if (XYConfig.isLandscape) {
            super.onBackPressed(activity);
        } else {
            // Example: a hint at uptime 50,000 stores 50,000 in index 0; a press at 50,600 differs
            // by 600, below 1000, so the app exits, while a press at 51,200 shows the hint again.
            backPressTimes[1] = SystemClock.uptimeMillis();
            if (backPressTimes[1] - backPressTimes[0] >= 1000L) {
                if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                    if (webView != null && (webView.getUrl().contains(""))) {
                        backPressTimes[0] = backPressTimes[1];
                        ToastUtils.show(activity, "  再按一次退出游戏  ");
                        return;
                    }

                    // With page history, a press goes back in the WebView when isShowXYPlatform is
                    // set; otherwise it only shows the exit hint.
                    if (webView != null && webView.canGoBack()) {
                        if (XYConfig.isShowXYPlatform) {
                            webView.goBack();
                        } else {
                            backPressTimes[0] = backPressTimes[1];
                            ToastUtils.show(activity, "  再按一次退出游戏  ");
                        }
                    } else {
                        backPressTimes[0] = backPressTimes[1];
                        ToastUtils.show(activity, "  再按一次退出游戏  ");
                    }

                } else {
                    backPressTimes[0] = backPressTimes[1];
                    ToastUtils.show(activity, "  再按一次退出游戏  ");
                }
            } else {
                LogUtils.debug("finish");
                // For users whose isUC() is true an exit report goes out before the activity
                // finishes.
                XYUserInfo loginUser = XYLoginCenter.instance().getLoginUser();
                if (loginUser.isUC()) {
                    UcHelper.reportExitApp();
                }

                activity.finish();
                // System.exit(0) right after finish ends the process, so static SDK state is not
                // kept for a later launch.
                System.exit(0);
            }
        }
    }

    @Override
    protected void setupWebView(Activity activity) {
        // Adds the orientation-specific JavaScript bridge, GameChromeClient for progress and file
        // choosing, and a WebViewClient, using SimulatorWebViewClient when XYConfig.isSimulator is
        // set.
        super.setupWebView(activity);

        if (XYConfig.isLandscape) {
            webView.addJavascriptInterface(new LandscapeJsBridge(activity, webView), "");
        } else {
            webView.addJavascriptInterface(new PortraitJsBridge(activity, webView), "");
        }

        webView.setWebChromeClient(new GameChromeClient(activity));

        if (XYConfig.isSimulator) {
            webView.setWebViewClient(new SimulatorWebViewClient(activity));
        } else {
            webView.setWebViewClient(new BaseWebViewClient(activity));
        }

        LogUtils.debug("");
    }

    /**
     * Picks one of three login routes. On a first login in a PC-login build it tries a scan-code
     * token stored by an earlier scan login, then the route SdkCheckHelper signals when
     * XYConfig.isFirst is set; each falls back to the account dialog on failure. Every other call
     * opens the dialog directly, passing isSwitchAccount on.
     */
    private void startLogin(final Activity activity, boolean isSwitchAccount, boolean isFirstLogin) {
        // Read on every call so onUserLoggedIn knows whether a logout was stored before this
        // login.
        userLoggedOut = PreferenceUtils.isUserLogout(activity);
        if (isFirstLogin && XYConfig.isPCLogin) {
            String pcUid = SpHelper.getPcUid(activity);
            String pcToken = SpHelper.getPcToken(activity);
            String pcType = SpHelper.getPcType(activity);

            // Both uid and token must be non-empty for this route; the stored type may be empty.
            if (!TextUtils.isEmpty(pcUid) && !TextUtils.isEmpty(pcToken)) {
                loginWithScanCode(activity, pcType, pcUid, pcToken, new XYCallback() {
                    @Override
                    public void onSuccess(int code, Bundle data) {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Scan failure falls back to the account dialog with the same callbacks as
                        // the direct route below.
                        XYLoginCenter.instance().xyLogin(activity, new XYLoginCallback() {
                            @Override
                            public void onLoginSuccess(XYUserInfo userInfo) {
                                onUserLoggedIn(activity, userInfo);
                            }

                            @Override
                            public void onLoginCancel() {

                            }

                            @Override
                            public void onLogout() {
                                // After logout a landscape build reopens login at once;
                                // isFirstLogin false keeps it from retrying the stored scan token.
                                if (XYConfig.isLandscape) {
                                    startLogin(activity, false, false);
                                }

                                // Clearing the stored PC uid, token and type stops the next first
                                // login from reusing the logged-out account's token.
                                if (XYConfig.isPCLogin) {
                                    SpHelper.setPcUid(activity, "");
                                    SpHelper.setPcToken(activity, "");
                                    SpHelper.setPcType(activity, "");
                                }
                            }

                            @Override
                            public void onExit() {
                                // Exit from the login dialog finishes the activity and ends the
                                // process.
                                activity.finish();
                                System.exit(0);
                            }

                            @Override
                            public void onLoginError(String msg) {

                            }
                        }, isSwitchAccount);
                        activity.overridePendingTransition(ResUtils.getResId(activity, "anim", ""), ResUtils.getResId(activity, "anim", ""));
                    }
                });
                return;
            }

            // Reached only when the uid or token check above failed, so the stored values sent
            // here can be empty and the server answer decides.
            if (SdkCheckHelper.isScanLogin(activity) && XYConfig.isFirst) {
                loginWithScanCode(activity, SpHelper.getPcType(activity), SpHelper.getPcUid(activity), SpHelper.getPcToken(activity), new XYCallback() {
                    @Override
                    public void onSuccess(int code, Bundle data) {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        XYLoginCenter.instance().xyLogin(activity, new XYLoginCallback() {
                            @Override
                            public void onLoginSuccess(XYUserInfo userInfo) {
                                onUserLoggedIn(activity, userInfo);
                            }

                            @Override
                            public void onLoginCancel() {

                            }

                            @Override
                            public void onLogout() {
                                if (XYConfig.isLandscape) {
                                    startLogin(activity, false, false);
                                }

                                if (XYConfig.isPCLogin) {
                                    SpHelper.setPcUid(activity, "");
                                    SpHelper.setPcToken(activity, "");
                                    SpHelper.setPcType(activity, "");
                                }
                            }

                            @Override
                            public void onExit() {
                                activity.finish();
                                System.exit(0);
                            }

                            @Override
                            public void onLoginError(String msg) {

                            }

                        }, isSwitchAccount);
                        activity.overridePendingTransition(ResUtils.getResId(activity, "anim", ""), ResUtils.getResId(activity, "anim", ""));
                    }
                });
                return;
            }
        }

        // Direct account login, used for each call that no scan route above returned from.
        XYLoginCenter.instance().xyLogin(activity, new XYLoginCallback() {

            @Override
            public void onLoginSuccess(XYUserInfo userInfo) {
                onUserLoggedIn(activity, userInfo);
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLogout() {
                if (XYConfig.isLandscape) {
                    startLogin(activity, false, false);
                }

                if (XYConfig.isPCLogin) {
                    SpHelper.setPcUid(activity, "");
                    SpHelper.setPcToken(activity, "");
                    SpHelper.setPcType(activity, "");
                }
            }

            @Override
            public void onExit() {
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onLoginError(String msg) {

            }
        }, isSwitchAccount);
        activity.overridePendingTransition(ResUtils.getResId(activity, "anim", ""), ResUtils.getResId(activity, "anim", ""));
    }

    /**
     * Handles a successful account login: sets the push alias, stores the native token and uid,
     * resumes pending order checks, loads the game URL after 1000 ms and asks the pay-user service
     * about this user.
     */
    private void onUserLoggedIn(final Activity activity, XYUserInfo userInfo) {
        LogUtils.debug("from = " + userInfo.from);
        if (XYConfig.isPush) {
            try {
                Class<?> clazzPush = Class.forName("com.xy.sdk.push.XYPush");
                Method setAlias = clazzPush.getDeclaredMethod("setAlias", Activity.class, String.class, String.class, String.class);
                setAlias.invoke(clazzPush, activity, userInfo.id, XYConfig.imei, XYConfig.pushPid);
            } catch (Exception e) {
                LogUtils.debug("pushError = " + e.toString());
            }
        }

        SpHelper.putString(activity, "native_token", userInfo.token);
        SpHelper.putString(activity, "native_uid", userInfo.id);

        String loadUrl = "";
        // The full URL is built on a first run, in landscape, after a page-triggered nativeLogin,
        // after a stored logout, or when the platform page is hidden; otherwise the URL stays
        // empty except for game id "79", which uses the token and native_uid.
        if (XYConfig.isFirst || XYConfig.isLandscape || nativeLoginFlag || userLoggedOut || !XYConfig.isShowXYPlatform) {
            // The query carries appid, then aid, gameid, native_token, a fixed sid of 0,
            // native_uid and finally sysinfo.
            StringBuilder builder = new StringBuilder();
            builder.append(XYConfig.playGameUrl);
            builder.append("?appid=");
            builder.append(XYConfig.appId);
            builder.append("");
            builder.append(XYConfig.aid);
            builder.append("&gameid=");
            builder.append(XYConfig.gameId);
            builder.append("&native_token=");
            builder.append(userInfo.token);
            builder.append("&sid=0");
            builder.append("&native_uid=");
            builder.append(userInfo.id);

            String ram = DeviceInfo.getRam(activity);
            String cpuModel = DeviceInfo.getCpuModel();
            String cpuFrequency = DeviceInfo.getCpuFrequency() + "";

            // Device details go in as one JSON object, URL-encoded so its braces and quotes
            // survive in the query, e.g. {"a":"b"} becomes %7B%22a%22%3A%22b%22%7D; on a JSON or
            // encoding error sysinfo is sent empty.
            JSONObject jsonObject = new JSONObject();
            String sysInfo = "";
            try {
                jsonObject.put("ram", ram);
                jsonObject.put("cpuModel", cpuModel);
                jsonObject.put("cpuFrequency", cpuFrequency);
                jsonObject.put("mobileModel", XYConfig.model);
                jsonObject.put("resolution", XYConfig.res);
                jsonObject.put("androidSDK", Build.VERSION.RELEASE);
                jsonObject.put("appVersion", XYConfig.appVersionName);
                sysInfo = URLEncoder.encode(jsonObject.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            builder.append("&").append("sysinfo").append("=").append(sysInfo);

            loadUrl = builder.toString();
        } else {
            // A first open marks "once" and clears the first-open flag, overriding the "none"
            // written by reportDeviceInfo.
            if (SpHelper.isFirstOpen(activity)) {
                SpHelper.putString(activity, "once", "once");
                SpHelper.setFirstOpen(activity, false);
            }

            if (XYConfig.gameId.equals("79")) {
                loadUrl = "" + userInfo.token + "&native_uid=" + userInfo.id;
            }

        }

        // An empty url makes checkPayStatus restart polling for every stored check URL, so orders
        // left unconfirmed before a restart are checked again.
        checkPayStatus(activity, "");

        // The query part carries the login token and stays out of the log
        LogUtils.debug("" + logTag + "   url = " + loadUrl.split("\\?")[0]);

        final String finalUrl = loadUrl;
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGameUrl(activity, finalUrl);
            }
        }, 1000);
        ToastUtils.show(activity, "登录成功，正在加载游戏...");

        SpHelper.setNeedLogin(activity, false);

        // Runs on every login; reportPayUser acts only when the server answers errNo "1".
        reportPayUser(userInfo.id, userInfo.from);
    }

    /**
     * Exchanges a stored uid and token for a game session. On errNo "0" it sets the login user
     * from the returned mbtoken, loads playUrl, stores the new token with type "1" and installs
     * logout and exit handling; any other errNo or a network error calls callback.onFail, which
     * the caller uses to fall back to the login dialog.
     */
    private void loginWithScanCode(final Activity activity, String type, final String uid, String token, final XYCallback callback) {
        Soul.loopGet("https://www.gameportal.example/h5/account/webadlogin")
                .params("uid", uid)
                .params("token", token)
                .params("", XYConfig.gameId)
                .params("type", type)
                .execute(new JsonCallback<XYCommonResp<ScanLogin>>(new TypeToken<XYCommonResp<ScanLogin>>() {
                }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<ScanLogin>> response) {
                        hideLoading();

                        if (response.body().errNo.equals("0")) {
                            ScanLogin login = response.body().result;
                            XYLoginCenter.instance().user = new XYUserInfo(uid, "", "", "", "", login.mbtoken);

                            loadGameUrl(activity, login.playUrl);

                            SpHelper.setPcUid(activity, uid);
                            // The token returned by the server replaces the one sent, so the next
                            // launch logs in with the new value.
                            SpHelper.setPcToken(activity, login.token);
                            SpHelper.setPcType(activity, "1");

                            SpHelper.setNeedLogin(activity, false);

                            // Loading is shown after the page load starts; GameChromeClient hides
                            // it when progress reaches 100.
                            showLoading();

                            // No login dialog runs on this route, so this callback is set directly
                            // to handle later logout and exit requests.
                            XYLoginCenter.instance().callback = new XYLoginCallback() {
                                @Override
                                public void onLoginSuccess(XYUserInfo userInfo) {

                                }

                                @Override
                                public void onLoginCancel() {

                                }

                                @Override
                                public void onLogout() {
                                    if (XYConfig.isLandscape) {
                                        startLogin(activity, false, false);
                                    }

                                    if (XYConfig.isPCLogin) {
                                        SpHelper.setPcUid(activity, "");
                                        SpHelper.setPcToken(activity, "");
                                        SpHelper.setPcType(activity, "");
                                    }
                                }

                                @Override
                                public void onExit() {
                                    activity.finish();
                                    System.exit(0);
                                }

                                @Override
                                public void onLoginError(String msg) {

                                }
                            };

                            // Runs the resume-time work directly after a scan login, such as the
                            // pay-config age check and the Kuaishou, XYSdk, Baidu and GDT resume
                            // calls.
                            onActivityResume(activity);

                        } else {
                            callback.onFail(-1, "");
                        }
                    }

                    @Override
                    public void onError(Response<XYCommonResp<ScanLogin>> response) {
                        super.onError(response);
                        callback.onFail(-1, "");
                    }
                });
    }

    /**
     * With a URL, appends it to the persisted list and starts polling it; with an empty URL,
     * starts a poll for each stored URL. The same URL can be stored twice, and removeCheckUrl
     * drops one copy per call.
     */
    private void checkPayStatus(Activity activity, String url) {
        LogUtils.debug("checkPayStatus");
        if (!TextUtils.isEmpty(url)) {
            String listStr = (String) CacheHelper.get(activity, checkUrlListKey, "");
            JSONArray jsonArray;
            try {
                // new JSONArray throws on the empty default or corrupt text, and both cases become
                // an empty array.
                jsonArray = new JSONArray(listStr);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonArray = new JSONArray();
            }

            jsonArray.put(url);
            CacheHelper.put(activity, checkUrlListKey, jsonArray.toString());

            startOrderQuery(activity, url);
            return;
        } else {
            String listStr = (String) CacheHelper.get(activity, checkUrlListKey, "");
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(listStr);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonArray = new JSONArray();
            }

            if (jsonArray.length() > 0) {
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    String optUrl = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(optUrl)) {
                        startOrderQuery(activity, optUrl);
                    }
                }
            }
        }
    }

    // Polls the order check url until it reports a result other than "0" or the time runs out
    private class OrderQueryTimer extends CountDownTimer {
        /**
         * Check URL whose query also supplies uid and app_order_id for the reports.
         */
        private String orderUrl;
        private Activity hostActivity;

        OrderQueryTimer(Activity activity, String url, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            orderUrl = url;
            hostActivity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!TextUtils.isEmpty(orderUrl)) {
                Soul.loopGet(orderUrl).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // queryResult is overwritten before the check, so a "0" answer also
                        // replaces it.
                        queryResult = response.body();
                        if (!response.body().equals("0")) {
                            LogUtils.debug("" + response.body());
                            Uri uri = Uri.parse(orderUrl);
                            String uid = uri.getQueryParameter("uid");
                            appOrderId = uri.getQueryParameter("app_order_id");
                            // Only the first matching login source reports here; the GDT block
                            // below is separate and can add a second report.
                            if (XYLoginCenter.instance().getLoginUser().isUC()) {
                                UcHelper.reportPayment(queryResult);
                                ActionReporter.report(uid, appOrderId, payAmount, queryResult, XYLoginCenter.instance().getLoginUser().from, "1");
                            } else if (XYLoginCenter.instance().getLoginUser().isTouTiao()) {
                                // App ids 251 and 318 use the encrypted purchase check; other ids
                                // use reportOrderByUrl.
                                if (TextUtils.equals(XYConfig.appId, "251") || TextUtils.equals(XYConfig.appId, "318")) {
                                    reportPurchaseByUrl(orderUrl);
                                } else {
                                    reportOrderByUrl(orderUrl);
                                }
                            } else if (XYLoginCenter.instance().getLoginUser().isKuaiShou()) {
                                reportOrderByUrl(orderUrl);
                            } else if (XYLoginCenter.instance().getLoginUser().isBaidu()) {
                                BaiduHelper.reportPay();
                                BaiduHelper.reportCompleteOrder(XYLoginCenter.instance().getLoginUser().id);
                                ActionReporter.report(uid, appOrderId, payAmount, queryResult, XYLoginCenter.instance().getLoginUser().from, "1");
                            }


                            if (XYConfig.isGDT) {
                                // For app ids 373 and 379 the GDT report goes through
                                // reportOrderByUrl; other ids report now and also schedule a
                                // delayed pay-user check.
                                if (TextUtils.equals(XYConfig.appId, "373") || TextUtils.equals(XYConfig.appId, "379")) {
                                    reportOrderByUrl(orderUrl);
                                } else {
                                    scheduleGdtPayReport(hostActivity, orderUrl, "");
                                    GdtHelper.reportPayment(XYLoginCenter.instance().getLoginUser().id, appOrderId, queryResult);
                                    GdtHelper.reportPaidUser(XYLoginCenter.instance().getLoginUser().id);
                                    ActionReporter.report(uid, appOrderId, payAmount, queryResult, "", "1");
                                }
                            }

                            reportUserLogin(XYLoginCenter.instance().getLoginUser().id, XYLoginCenter.instance().getLoginUser().from);

                            // CountDownTimer.cancel suppresses onFinish, so the URL is removed
                            // once here and not again.
                            removeCheckUrl(hostActivity, orderUrl);
                            OrderQueryTimer.this.cancel();
                        }
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            removeCheckUrl(hostActivity, orderUrl);
        }
    }

    /**
     * Rebuilds the stored list without empty entries and without the first entry equal to
     * sourceUrl. Example: [a, "", b, a] with sourceUrl a is saved as [b, a].
     */
    private void removeCheckUrl(Activity activity, String sourceUrl) {
        String listStr = (String) CacheHelper.get(activity, checkUrlListKey, "");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(listStr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = new JSONArray();
        }

        List<String> dataList = new ArrayList<>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            String optUrl = jsonArray.optString(i, "");
            if (!TextUtils.isEmpty(optUrl)) {
                dataList.add(optUrl);
            }
        }

        for (int i = 0, len = dataList.size(); i < len; i++) {
            String tempUrl = dataList.get(i);
            if (tempUrl.equals(sourceUrl)) {
                dataList.remove(i);
                // break right after removal keeps the fixed loop bound valid after the list
                // shrinks and limits removal to one copy.
                break;
            }
        }

        CacheHelper.put(activity, checkUrlListKey, new JSONArray(dataList).toString());
    }

    private void startOrderQuery(Activity activity, String url) {
        LogUtils.debug("queryOrder = " + url);
        // 240,000 ms with a 10,000 ms interval gives about 24 polls over four minutes, the first
        // one as soon as the timer starts.
        new OrderQueryTimer(activity, url, 240000, 10000).start();
    }

    /**
     * Re-checks an order through a second endpoint. A sign string from the check URL's query
     * values, the IMEI and the OAID is encrypted by CryptoUtils with the Unix time in seconds and
     * URL-encoded; a body of "1" sends a purchase event through GameReportHelper and
     * ActionReporter.
     */
    private void reportPurchaseByUrl(final String orderUrl) {
        Uri orderUri = Uri.parse(orderUrl);
        final String uid = orderUri.getQueryParameter("uid");
        final String appId = orderUri.getQueryParameter("appid");
        final String middleValue = orderUri.getQueryParameter("");
        final String lastValue = orderUri.getQueryParameter("");
        final String appOrderId = orderUri.getQueryParameter("app_order_id");

        // Seconds, not milliseconds: 12,345,678 ms becomes "12345".
        String timeStamp = System.currentTimeMillis() / 1000 + "";

        String encodeCode = "";
        try {
            String sign = "uid=" + uid + "" + middleValue + "&appid="
                    + appId + "&app_order_id=" + appOrderId + "&imei=" + XYConfig.imei + "" + lastValue + "&oaid=" + XYConfig.oaid;
            encodeCode = CryptoUtils.encrypt(sign,
                    "", timeStamp);

            encodeCode = URLEncoder.encode(encodeCode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            encodeCode = "";
        }
        GetRequest request = Soul.loopGet("https://www.gameportal.example/h5/api/checkorderNew251")
                .params("", encodeCode)
                .params("", timeStamp);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (TextUtils.equals(response.body(), "1")) {
                        LogUtils.debug("上报头条支付数据");
                        GameReportHelper.onEventPurchase("", "", "1", 1, "", "", true, 1);
                        ActionReporter.report(uid, appOrderId, payAmount, "1", XYLoginCenter.instance().getLoginUser().from, "1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Waits 5 to 10 minutes, then asks the pay-user service about uid; errNo "1" triggers GDT
     * payment and paid-user reports using the returned money.
     */
    private void scheduleGdtPayReport(final Activity activity, String orderUrl, String from) {
        Random random = new Random();
        // Delay example: nextInt(10) of 8 gives 8 % 6 + 5 = 7 minutes, 420,000 ms; the values 0 to
        // 9 map onto 5 to 10 minutes, with 5 to 8 twice as likely as 9 or 10.
        int timeCount = random.nextInt(10);
        final String uid = Uri.parse(orderUrl).getQueryParameter("uid");

        // Sign is an MD5 built the same way as in reportUserLogin and reportPayUser.
        String sign = Md5Utils.md5(uid + XYConfig.appId + XYConfig.aid + "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Soul.loopGet("https://www.gameportal.example/mgsdk/api/getpayusergdt")
                        .params("uid", uid)
                        .params("appid", XYConfig.appId)
                        .params("", XYConfig.aid)
                        .params("from", from)
                        .params("sign", sign)
                        .execute(new JsonCallback<XYCommonResp<PayUser>>(new TypeToken<XYCommonResp<PayUser>>() {
                        }) {
                            @Override
                            public void onSuccess(Response<XYCommonResp<PayUser>> response) {
                                try {
                                    if (TextUtils.equals(response.body().errNo, "1")) {
                                        if (XYConfig.isGDT) {
                                            // appOrderId is the shared field read when the answer
                                            // arrives, which is when the delay has run out.
                                            GdtHelper.reportPayment(XYLoginCenter.instance().getLoginUser().id, appOrderId, response.body().result.money);
                                            GdtHelper.reportPaidUser(XYLoginCenter.instance().getLoginUser().id);
                                            ActionReporter.report(uid, appOrderId, response.body().result.money, response.body().result.money, from, "0");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }, (timeCount % 6 + 5) * 60 * 1000);
    }

    /**
     * Forwards the check URL's uid, appid, app_order_id and two more query values; on "1" it
     * reports for the first match of the GDT flag, isTouTiao and isKuaiShou, so a GDT build never
     * takes the login-source branches here.
     */
    private void reportOrderByUrl(final String orderUrl) {
        Uri orderUri = Uri.parse(orderUrl);
        final String uid = orderUri.getQueryParameter("uid");
        final String appId = orderUri.getQueryParameter("appid");
        final String middleValue = orderUri.getQueryParameter("");
        final String appOrderId = orderUri.getQueryParameter("app_order_id");
        final String lastValue = orderUri.getQueryParameter("");
        GetRequest request = Soul.loopGet("https://www.gameportal.example/h5/api/checkordernew")
                .params("uid", uid)
                .params("appid", appId)
                .params("", middleValue)
                .params("app_order_id", appOrderId)
                .params("", lastValue);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (TextUtils.equals(response.body(), "1")) {
                        if (XYConfig.isGDT) {
                            // queryResult and payAmount are the shared fields, holding the latest
                            // poll answer and page amount.
                            GdtHelper.reportPayment(XYLoginCenter.instance().getLoginUser().id, appOrderId, queryResult);
                            GdtHelper.reportPaidUser(XYLoginCenter.instance().getLoginUser().id);
                            ActionReporter.report(uid, appOrderId, payAmount, queryResult, "", "1");
                        } else if (XYLoginCenter.instance().getLoginUser().isTouTiao()) {
                            LogUtils.debug("上报头条支付数据");
                            GameReportHelper.onEventPurchase("", "", "1", 1, "", "", true, 1);

                            ActionReporter.report(uid, appOrderId, payAmount, "1", XYLoginCenter.instance().getLoginUser().from, "1");
                        } else if (XYLoginCenter.instance().getLoginUser().isKuaiShou()) {
                            KuaishouHelper.reportPayment();

                            ActionReporter.report(uid, appOrderId, payAmount, "1", XYLoginCenter.instance().getLoginUser().from, "1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends uid, appid, aid, from and an MD5 sign, and ignores the answer; OrderQueryTimer calls
     * it after each confirmed order.
     */
    private void reportUserLogin(String uid, String from) {
        String sign = Md5Utils.md5(uid + XYConfig.appId + XYConfig.aid + "");
        GetRequest request = Soul.loopGet("")
                .params("uid", uid)
                .params("appid", XYConfig.appId)
                .params("", XYConfig.aid)
                .params("from", from)
                .params("sign", sign);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /**
     * Asks the pay-user service about uid after each login; on errNo "1" a "toutiao" user gets a
     * purchase event and an ActionReporter entry with amount "0", and the second branch reports
     * the returned money through UcHelper.
     */
    private void reportPayUser(final String uid, final String from) {
        String sign = Md5Utils.md5(uid + XYConfig.appId + XYConfig.aid + "");
        GetRequest request = Soul.loopGet("")
                .params("uid", uid)
                .params("appid", XYConfig.appId)
                .params("", XYConfig.aid)
                .params("from", from)
                .params("sign", sign);
        request.execute(new JsonCallback<XYCommonResp<PayUser>>(new TypeToken<XYCommonResp<PayUser>>() {
        }) {
            @Override
            public void onSuccess(Response<XYCommonResp<PayUser>> response) {
                // Exceptions such as a missing body or result are caught, so a malformed answer
                // only prints a stack trace.
                try {
                    if (response.body().errNo.equals("1")) {
                        if (from.equals("toutiao")) {
                            LogUtils.debug("上报头条支付数据");
                            GameReportHelper.onEventPurchase("", "", "1", 1, "", "", true, 1);
                            ActionReporter.report(uid, appOrderId, "0", "1", from, "0");
                        } else if (from.equals("")) {
                            LogUtils.debug("" + response.body().result.money);
                            UcHelper.reportPayment(response.body().result.money);
                            ActionReporter.report(uid, appOrderId, "0", response.body().result.money, from, "0");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Page-facing methods for landscape builds; work is posted to the UI thread because JavaScript
     * interface calls arrive on a WebView background thread.
     */
    class LandscapeJsBridge extends BaseJsBridge {

        public LandscapeJsBridge(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.debug("intent url = " + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // CATEGORY_BROWSABLE with a null component and selector limits the Intent
                        // to apps that accept browsable links; a failure such as no handler is
                        // swallowed.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        hostActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeLogin(final String args) {
            LogUtils.debug("nativeLogin");
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        XYLoginCenter.instance().isUserLogout = true;

                        final String[] data = args.split(",");
                        if ("1".equals(data[0])) {
                            PreferenceUtils.setUserLogout(hostActivity, true);
                            startLogin(hostActivity, false, false);

                        } else if ("2".equals(data[0])) {
                            startLogin(hostActivity, true, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(hostActivity, "");
                    }

                }
            });
        }

        @JavascriptInterface
        public void allPay(String appId, final String productId, final String productDesc, String productAmount, String orderId, final String appOrderId, final String serverId, final String money, String timestamp, String timestampSign, String exKy, final String uid, final String roleId) {
            LogUtils.debug("allPay = " + productId + "" + money);

            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payAmount = money;
                    if (XYPayCenter.instance().config == null || TextUtils.isEmpty(XYPayCenter.instance().config.payType) || TextUtils.isEmpty(XYPayCenter.instance().config.payUrl)) {

                        loadPayConfig(hostActivity, "2", new XYCallback() {
                            @Override
                            public void onSuccess(int code, Bundle data) {
                                if (XYPayCenter.instance().config == null) {
                                    XYPayCenter.instance().config = new com.xy.common.xysdk.data.XYConfig();
                                }
                                XYPayCenter.instance().config.resourceId = productId;
                                XYPayCenter.instance().config.payType = XYConfig.payType;
                                XYPayCenter.instance().config.payUrl = XYConfig.payUrl;
                                XYPayCenter.instance().config.vipLeft = XYConfig.vipLeft;
                                XYPayCenter.instance().config.vipRight = XYConfig.vipRight;
                                XYPayCenter.instance().config.vipXLeft = XYConfig.vipXLeft;

                                XYPayCenter.instance().startPayDialog(hostActivity, new XYPayCallback() {
                                    @Override
                                    public void onPayComplete(String orderId) {

                                    }

                                    @Override
                                    public void onPayError(String errMsg) {

                                    }
                                }, money, uid, productAmount, serverId, productDesc, roleId, appOrderId, orderId, timestampSign);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show(hostActivity, "");
                            }
                        });


                    } else {
                        XYPayCenter.instance().config.resourceId = productId;
                        XYPayCenter.instance().startPayDialog(hostActivity, new XYPayCallback() {
                            @Override
                            public void onPayComplete(String orderId) {

                            }

                            @Override
                            public void onPayError(String errMsg) {

                            }
                        }, money, uid, productAmount, serverId, productDesc, roleId, appOrderId, orderId, timestampSign);
                    }

                    // Polling starts at once, alongside the dialog and whether or not the config
                    // fetch worked; the URL carries app_order_id, uid, game id, role id, money,
                    // aid, appid and the login source when known.
                    StringBuilder stringBuilder = new StringBuilder("https://www.gameportal.example/h5/api/checkorder?");
                    stringBuilder.append("app_order_id=");
                    stringBuilder.append(appOrderId);
                    stringBuilder.append("&uid=");
                    stringBuilder.append(uid);
                    stringBuilder.append("");
                    stringBuilder.append(XYConfig.gameId);
                    stringBuilder.append("");
                    stringBuilder.append(roleId);
                    stringBuilder.append("&money=");
                    stringBuilder.append(money);
                    stringBuilder.append("");
                    stringBuilder.append(XYConfig.aid);
                    stringBuilder.append("&appid=");
                    stringBuilder.append(XYConfig.appId);
                    // from is appended only when not empty.
                    if (!TextUtils.isEmpty(XYLoginCenter.instance().user.from)){
                        stringBuilder.append("&from="+XYLoginCenter.instance().user.from);
                    }
                    LogUtils.debug(stringBuilder.toString());
                    checkPayStatus(hostActivity, stringBuilder.toString());
                }
            });
        }

    }

    /**
     * Portrait counterpart that adds close, queryOrder and createRole; its nativeLogin sets
     * nativeLoginFlag so the next login builds the full game URL.
     */
    class PortraitJsBridge extends BaseJsBridge {

        public PortraitJsBridge(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @Override
        @JavascriptInterface
        public void close() {
            // An exit report goes out for isUC() users before the base close runs.
            XYUserInfo loginUser = XYLoginCenter.instance().getLoginUser();
            if (loginUser.isUC()) {
                UcHelper.reportExitApp();
            }

            super.close();
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.debug("intent url = " + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        hostActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeLogin(final String args) {
            // Set on the JavaScript thread before the UI work runs, so onUserLoggedIn sees it for
            // the login this call starts.
            nativeLoginFlag = true;
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        XYLoginCenter.instance().isUserLogout = true;

                        final String[] data = args.split(",");
                        if ("1".equals(data[0])) {
                            // "1" logs out, reopens login and shows the login background over the
                            // page again; GameChromeClient hides it when the next page reaches
                            // 100.
                            XYLoginCenter.instance().logout(hostActivity);
                            startLogin(hostActivity, false, false);
                            if (GameLifecycleHandler.this.webView != null && GameLifecycleHandler.this.loginBackground.getVisibility() == View.GONE) {
                                GameLifecycleHandler.this.loginBackground.setVisibility(View.VISIBLE);
                            }

                        } else if ("2".equals(data[0])) {
                            startLogin(hostActivity, true, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(hostActivity, "");
                    }
                }
            });
        }

        @JavascriptInterface
        public void queryOrder(String productId, String productDesc, String productAmount, String orderId, String serverId, final String appOrderId, String callbackTime, final String money, String timestamp, String timestampSign, String exKy, final String uid, final String roleId) {
            LogUtils.debug("queryOrder 调用 = " + XYLoginCenter.instance().getLoginUser().from);
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payAmount = money;
                    if (XYLoginCenter.instance().getLoginUser().isUC() || XYLoginCenter.instance().getLoginUser().isTouTiao() || XYLoginCenter.instance().getLoginUser().isBaidu() || XYConfig.isGDT) {
                        StringBuilder stringBuilder = new StringBuilder("https://www.gameportal.example/h5/api/checkorder?");
                        stringBuilder.append("app_order_id=");
                        stringBuilder.append(appOrderId);
                        stringBuilder.append("&uid=");
                        stringBuilder.append(uid);
                        stringBuilder.append("");
                        stringBuilder.append(XYConfig.gameId);
                        stringBuilder.append("");
                        stringBuilder.append(roleId);
                        stringBuilder.append("&money=");
                        stringBuilder.append(money);
                        stringBuilder.append("");
                        stringBuilder.append(XYConfig.aid);
                        stringBuilder.append("&appid=");
                        stringBuilder.append(XYConfig.appId);
                        if (!TextUtils.isEmpty(XYLoginCenter.instance().user.from)){
                            stringBuilder.append("&from="+XYLoginCenter.instance().user.from);
                        }
                        LogUtils.debug(stringBuilder.toString());
                        checkPayStatus(hostActivity, stringBuilder.toString());
                    }
                }
            });
        }

        @JavascriptInterface
        public void createRole(final String roleInfoUrl) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XYUserInfo loginUser = XYLoginCenter.instance().getLoginUser();
                    if (loginUser.isUC()) {
                        UcHelper.reportCreateRole(roleInfoUrl);
                    }
                }
            });
        }

    }

    /**
     * Extends the base client to clear the login cover when a page finishes loading;
     * onActivityResult delivers file chooser results through its callbacks.
     */
    class GameChromeClient extends BaseChromeClient {

        public GameChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.debug("onProgressChanged = "+newProgress);
            // Progress 100 marks the end of a load: the login background is hidden if visible and
            // the loading indicator removed, e.g. the one loginWithScanCode showed.
            if (newProgress == 100) {
                if (GameLifecycleHandler.this.webView != null && GameLifecycleHandler.this.loginBackground.getVisibility() != View.GONE) {
                    GameLifecycleHandler.this.loginBackground.setVisibility(View.GONE);
                }

                hideLoading();
            }
        }
    }

    /**
     * Returning null from both shouldInterceptRequest overloads lets the WebView fetch every
     * resource itself, skipping any interception done in BaseWebViewClient.
     */
    class SimulatorWebViewClient extends BaseWebViewClient {

        public SimulatorWebViewClient(Context context) {
            super(context);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return null;
        }
    }
}
