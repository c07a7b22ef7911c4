/*
 * Hosts the game: onCreate makes the window full-screen and immersive, shows a splash, builds the
 * GameEngine plugin with a RuntimeProxy and sets its view as the content, then starts a 2-second
 * RxJava tick that accumulates playTime. Pause, resume and destroy are forwarded to the plugin
 * only once isLoad is set. A pause longer than five minutes reports a logout with the accumulated
 * playTime through AppLogHeader, and the following resume reports a login; isLogout, pauseTime and
 * pausePoll are shared between onPause, onResume and the tick. The back key reports a logout and a
 * delayed login on a first press, and exits the process on a second press within two seconds.
 */
package demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

import util.UmengUtil;

/**
 * Suppresses the NewApi lint check for the whole class; the cutout and immersive calls are guarded
 * by Build.VERSION.SDK_INT checks in onCreate and init instead.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {
    public static final String TAG = "MyNative";
    public static Activity self;

    public static SplashDialog mSplashDialog;

    /**
     * Engine plugin and the proxy it is given; both are created in initEngine and stay null until
     * then.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Set only after initEngine has installed the plugin view; onPause, onResume and onDestroy
     * check it before touching mPlugin.
     */
    boolean isLoad = false;

    /**
     * Logout poll created by each onPause and disposed and nulled by onResume, so a non-null value
     * tells onResume that a pause came first.
     */
    private Disposable pausePoll = null;

    /** The play-time ticks started in onCreate, disposed in onDestroy. */
    private Disposable playTicks = null;

    /**
     * Wall-clock millis of the last onPause, compared against the 5-minute threshold by both the
     * poll and onResume.
     */
    private long pauseTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = this; // 将当前Activity设置到self 静态变量中，供其他地方使用
        // Window features must be requested before any content is added, so this has to stay ahead
        // of the setContentView call inside initEngine.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        JSBridge.mMainActivity = this;

        //开启闪屏
        mSplashDialog = new SplashDialog(this);
        // Shown before init and initEngine run, so it is up while the engine view is being
        // created.
        mSplashDialog.showSplash();

        //相关初始化
        init();

        //初始化引擎
        initEngine();


        //部分渠道需要常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Cutout handling runs only on API 28 (P) and above, where layoutInDisplayCutoutMode
        // exists; older devices just get the log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.e(TAG, "判断水滴屏:" + Build.VERSION.SDK_INT);
            liuhaiping();
        } else {
            Log.e(TAG, "不是水滴屏，需要自己适配" + Build.VERSION.SDK_INT);
        }

        // Ticks every 2 s on RxJava's default computation scheduler, not the UI thread, and keeps
        // running while paused. Each tick adds 2 to playTime unless logged out, so 60 ticks count
        // 120 seconds. The first tick that sees JSBridge.mMainActivity set initialises UmengUtil,
        // and the static isInit keeps that to once per process.
        playTicks = Observable.interval(2, TimeUnit.SECONDS).subscribe(aLong -> {
            if (!isLogout) {
                playTime = playTime + 2;
            }
            if (JSBridge.mMainActivity == null) {
                return;
            }
            if (!isInit) {
                isInit = true;
                UmengUtil.getIns();
                UmengUtil.init(this);
            }
        });

        setMaxAspect();

        //日志公共头
        AppLogHeader.init(self);
        AppLogHeaderHelper.setCommonHeader("app_id", "11570");
        //设置渠道
        AppLogHeaderHelper.setChannel("jrtt");


    }

    /**
     * 设置should_requst_aspect是True时start activity的最大宽高比。
     */
    public void setMaxAspect() {
        // Reads this app's own manifest entry with meta-data; a NameNotFoundException is only
        // printed, leaves applicationInfo null and turns into the IllegalArgumentException below,
        // which propagates out of onCreate.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (applicationInfo == null) {
            throw new IllegalArgumentException(" get application info = null, has no meta data! ");
        }

        //需要特殊适配的机型 填大比例解决黑边问题，需要游戏自己做适配方案。我这里填2.1
        applicationInfo.metaData.putString("android.max_aspect", "2.1");
    }

    //初始化游戏引擎
    public void initEngine() {
        //设置演示代理
        mProxy = new RuntimeProxy(this);

        //初始化演示插件
        mPlugin = new GameEngine(this);

        // The proxy and both options are set before game_plugin_init is called.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");  //本地运行
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");   //本地运行

        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());//如果使用GameEngine插件,这句必须添加上

        // Set last, so lifecycle callbacks never forward to a plugin whose view has not been
        // installed.
        isLoad = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
        Log.e(TAG, "游戏暂停");
        // Polls every 2 s; the first tick after more than 300000 ms (5 × 60 × 1000) reports a
        // logout with playTime and resets it. Example: paused at t, the tick near t+302 s is the
        // first past the threshold. isLogout keeps the report to once and stops the play tick from
        // counting further.
        pauseTime = System.currentTimeMillis();

        pausePoll = Observable.interval(2, TimeUnit.SECONDS).subscribe(aLong -> {
            if (System.currentTimeMillis() - pauseTime > 5 * 60 * 1000) {
                if (!isLogout) {
                    isLogout = true;
                    Log.e(TAG, "游戏登出" + playTime);
                    AppLogHeader.ohayoo_game_logout(playTime);
                    playTime = 0;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }

        Log.e(TAG, "游戏恢复");
        // The first onResume after onCreate skips this block. A 4-minute pause sends nothing; a
        // 6-minute pause logs out during the pause and logs in here; a resume at 301 s finds
        // isLogout still false, since the poll's next tick is due near 302 s, so neither event is
        // sent.
        if (pausePoll != null) {
            pausePoll.dispose();
            pausePoll = null;

            if (System.currentTimeMillis() - pauseTime > 5 * 60 * 1000) {
                if (isLogout) {
                    isLogout = false;
                    Log.e(TAG, "游戏登录");
                    AppLogHeader.ohayoo_game_login();
                }
            }
        }

    }


    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playTicks is always created in onCreate, so it is disposed unconditionally; pausePoll
        // exists only if onPause ran.
        playTicks.dispose();
        if (pausePoll != null) {
            pausePoll.dispose();
        }

        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onBackPressed() {
        // Routes back to doSDKExit instead of the default finish; onKeyDown also calls this on the
        // exiting back press.
        doSDKExit();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void doSDKExit() {

    }

    /**
     * Static, so the UmengUtil setup in the play tick happens at most once per process even if the
     * activity is recreated.
     */
    private static boolean isInit = false;

    /**
     * Seconds of play, added in steps of 2 by the play tick and reset to 0 after each logout
     * report from either the pause poll or the back key.
     */
    public static int playTime = 0;

    /**
     * True between a logout sent by the pause poll and the onResume that sends login; while true
     * the play tick stops adding to playTime. The back-key path never changes it.
     */
    private boolean isLogout = false;

    /**
     * Starts at 0, so the first back press always takes the first branch.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back within 2000 ms of the previous non-exiting press exits; otherwise the press is
        // recorded. Example: presses at 0 ms and 1500 ms exit, presses at 0 ms and 2500 ms both
        // take the first branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //通过记录当前按键与上次点击的时间差，做为是否退出的依据
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();

                //开始计时
                AppLogHeader.ohayoo_game_logout(playTime);
                playTime = 0;
                // Runs once after 2000 ms on the Timer's own background thread, reporting login
                // again after the logout above unless the process has exited first.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AppLogHeader.ohayoo_game_login();
                    }
                }, 2000);

            } else {
                onBackPressed();

                //退出游戏
                JSBridge.mMainActivity.finish();
                // Ends the process right after finish(), so onDestroy and later callbacks may not
                // run.
                System.exit(0);
            }
            // Returning true consumes the back key, so super.onKeyDown is never reached for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置处理刘海屏
     */
    private void liuhaiping() {
        final Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        // SHORT_EDGES lets the layout extend into the cutout along the screen's short edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    /**
     * 全面屏适配
     */
    private void init() {
        // Applies only on API 19 (KITKAT) and above and only when a navigation bar is detected,
        // writing the flags into the window layout params rather than the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (checkDeviceHasNavigationBar()) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                window.setAttributes(params);
            }
        }
    }

    public boolean checkDeviceHasNavigationBar() {

        boolean hasNavigationBar = false;
        Resources rs = getResources();
        // Starts from the framework's config_showNavigationBar boolean; getIdentifier returns 0
        // when that resource is missing, which leaves false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the hidden SystemProperties.get by reflection: qemu.hw.mainkeys of "1" forces
            // false, "0" forces true, and any other value keeps the resource result. Any
            // reflection failure is printed and the resource result is returned.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if (!"1".equals(navBarOverride)) {
                if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } else {
                hasNavigationBar = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasNavigationBar;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied on each focus gain, since the bars may show again after a dialog or
            // another window had focus.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Ignores nonRoot and always passes true, so the task moves back even when this activity
        // is not its root.
        return super.moveTaskToBack(true);
    }

    public static int getSdkAPILevel() {
        return Build.VERSION.SDK_INT;
    }
}
