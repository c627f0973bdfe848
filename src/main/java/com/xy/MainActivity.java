/*
 * Hosts the game screen and hands its start-up and every lifecycle callback shown to the XYSdk2
 * singleton. onCreate plays a fade transition, inflates the layout and builds a Bundle of game
 * settings. It then registers a result callback, calls init and finally passes the SDK's onCreate
 * the saved state. Each later override calls the framework's super method first and then the
 * matching SDK method with this activity, so the SDK sees each event after the platform has
 * handled it. The back key is the exception, because it goes only to the SDK.
 */
package com.xy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xy.sdk.common.XYSdk2;
import com.xy.sdk.common.helper.ResourceHelper;
import com.xy.sdk.common.callback.XYCallback;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade animations are looked up by type and name at runtime rather than through
        // generated resource constants, and they are applied before super.onCreate.
        overridePendingTransition(ResourceHelper.getResourceId(this, "anim", "xyyou_fade_in"),
                ResourceHelper.getResourceId(this, "anim", "xyyou_fade_out"));//渐入渐出动画
        super.onCreate(savedInstanceState);
        setContentView(com.xy.h5game.R.layout.activity_main);

        // These settings go to XYSdk2.init: game id "91", scale 100 and landscape on, with most
        // other switches off and several strings left empty.
        Bundle bundle = new Bundle();
        bundle.putInt("scale", 100);
        bundle.putString("gameId", "91");
        bundle.putString("etype", "android");
        bundle.putString("extraUa", "");
        bundle.putString("ginger", "one");
        bundle.putString("pushPid", "");
        bundle.putString("productName", "\u5143\u5b9d");
        bundle.putBoolean("isLandscape", true);//游戏是否是横屏模式
        bundle.putBoolean("isSimulator", false);
        bundle.putBoolean("isLoadAssets", false);
        bundle.putBoolean("mustWebGL", false);
        bundle.putBoolean("isPCLogin", false);//是否PC端登录
        bundle.putBoolean("isPirate", false);//是否是盗版游戏
        bundle.putBoolean("isShowXYPlatform", true);//入口是否显示平台名称
        bundle.putBoolean("isGetWebBg", true);//横屏的网络背景图开关
        // Both methods are empty, so success and failure results delivered through this callback
        // are ignored here.
        XYSdk2.getInstance().setCallback(new XYCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        // The callback is registered first, then init receives the settings, and only after that
        // does the SDK get onCreate with the saved state.
        XYSdk2.getInstance().init(this, bundle);
        XYSdk2.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYSdk2.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XYSdk2.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYSdk2.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XYSdk2.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XYSdk2.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XYSdk2.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XYSdk2.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYSdk2.getInstance().onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYSdk2.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk2.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XYSdk2.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XYSdk2.getInstance().onSaveInstanceState(this, outState);
    }

    // 返回键交由SDK处理
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here, and
        // whether back does anything depends entirely on the SDK.
        XYSdk2.getInstance().onBackPressed(this);
    }
}
