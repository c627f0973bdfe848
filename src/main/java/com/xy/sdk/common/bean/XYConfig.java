/*
 * Process-wide static settings. XYSdk2 writes them from the manifest and start bundles,
 * SdkInitializer writes the device fields, and SdkBaseHandler writes the pay fields from the pay
 * config. Strings other than playGameUrl start empty, numbers start at 0 and flags start false
 * until set.
 */
package com.xy.sdk.common.bean;

/**
 * The game's settings: from the start bundles, the manifest, the device and the pay config.
 */
public class XYConfig {
    /**
     * Request code BaseChromeClient uses when it opens the file picker, so onActivityResult can
     * tell that result apart from others.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;

    // manifest
    public static String appId = "";
    public static String aid = "";
    // start bundles
    public static String gameId = "";
    public static String pushPid = "";
    public static boolean isLandscape = false;
    public static boolean isSimulator = false;
    public static boolean mustWebGL = false;
    public static boolean isPCLogin = false;
    public static boolean isShowXYPlatform = false;
    public static boolean isGetWebBg = false;
    public static boolean isPush = false;
    public static boolean isGDT = false;
    public static boolean isFirst = false;
    // device
    public static String oaid = "";
    public static String imei = "";
    public static String mac = "";
    public static String model = "";
    public static String res = "";
    public static int appVersion = 0;
    public static String appVersionName = "";
    public static String designId = "";
    public static String bdVid = "";
    // portal
    public static String playGameUrl = "https://www.gameportal.example/h5/play";
    public static String payType = "";
    public static String payUrl = "";
    public static String vipLeft = "";
    public static String vipRight = "";
    public static String vipXLeft = "";
}
