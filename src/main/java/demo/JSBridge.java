/*
 * Bridges the LayaAir JavaScript game and the Android host. Static methods called from JS drive
 * the splash dialog, clipboard, browser, app restart and rewarded video, and forward analytics
 * calls to AppLogHeader. The nativeCallJs_ methods push results back by building JS call strings
 * for ConchJNI.RunJS, with free text passed through escapeJsString. UI work is posted to m_Handler
 * on the main looper or sent through runOnUiThread, and mMainActivity must be set before any
 * method that uses it runs. onHide and onShow share timestamp state to total the time the game
 * spends hidden.
 */
package demo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;

import util.LGRewardVideoUtil;
import util.StorageUtils;
import util.VibratorHelp;

public class JSBridge {
    public static final String TAG = "MyNative";
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;
    /**
     * Holds the value LGRewardVideoUtil.placementId has when this class is initialized. It is
     * reported as the rit id in the video button events.
     */
    public static final String placementId = LGRewardVideoUtil.placementId;

    /**
     * Set by watchVideo to its result argument truncated toward zero.
     */
    public static int videoType = 0;

    /**
     * The splash dialog is a view, so the dismiss is posted to the main looper instead of running
     * on the JS caller's thread.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }



    /**
     * Polls storage every two seconds on RxJava's computation scheduler until an openId appears,
     * then pushes it to JS. It also checks connectivity once right away, and always returns an
     * empty string.
     */
    public static String jsLoadOk() {
        // openid to js
        Observable.interval(2, TimeUnit.SECONDS)
                .doOnNext(it -> {
                    // doOnNext runs before takeWhile on each tick. The tick on which the id first
                    // appears therefore still sends it before the stream ends, and an id already
                    // stored is sent on the first tick, two seconds in.
                    String openId = StorageUtils.get("openId");

                    if (!openId.equals("")) {
                        setOpenId(openId);
                    }
                })
                .takeWhile(it -> {
                    return (StorageUtils.get("openId").equals(""));
                }).subscribe();
      // Runs immediately, before any poll tick. With no connection, JS is asked to show its
      // restart prompt.
      if (AppLogHeader.getNetWorkType(mMainActivity).equals(AppLogHeader.NETWORK_UNKNOWN)) {
        Log.e(TAG, "提示游戏重启1");
        nativeCallJs_RestartAPPTip();
      }
        return "";
    }

    // Escapes a value for use inside a single-quoted JS string literal
    private static String escapeJsString(String value) {
        // A null value becomes the text null, which the surrounding quotes turn into the JS string
        // 'null'.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void setOpenId(String openid) {
        try {
            // For an id of abc the script run is setOpenId('abc').
            String js = "setOpenId('" + escapeJsString(openid) + "')";
            ConchJNI.RunJS(js);
            Log.e(TAG, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at class load, so an onShow with no earlier onHide measures from that moment.
     */
    private static long durationTs = System.currentTimeMillis();
    /**
     * Running total in milliseconds. It is an int, so the long added in onShow is narrowed by the
     * compound assignment.
     */
    private static int sumOfflineTime = 0;
    private static boolean isOnline = false;

    public static void vibrate(double hz) {
        VibratorHelp.Vibrate(mMainActivity, hz);
    }

    public static void videoCancel() {
        //js绑定 video 取消
    }

    public static void setFontColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor throws IllegalArgumentException for text it cannot read, such
                // as "red1". That happens inside the posted runnable on the main thread, outside
                // any catch here.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });

    }


    public static void setTips(JSONArray js_tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The JSON array is copied into a plain String array inside the runnable. If
                    // getString fails, the JSONException is caught and the dialog's tips stay as
                    // they were.
                    String[] tips = new String[js_tips.length()];
                    for (int index = 0; index < js_tips.length(); index++) {
                        tips[index] = js_tips.getString(index);
                    }
                    MainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void bgColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 99.9 shows as 99.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });

    }

    public static void nativeCallJs_isReady(boolean state) {
        // The boolean is sent as a quoted string, so JS receives 'false' or 'true' rather than a
        // boolean.
        String str = "nativeCallJs_isReady('" + state + "')";
        ConchJNI.RunJS(str);
    }

    public static void nativeCallJs_confirmRedemptionCode(int state, String stateInfo) {
        //js绑定 state 兑换码 1、成功了   2、未兑换成功  3、该账号已经兑换过 4、没有查到该点卡密
        String str = "nativeCallJs_confirmRedemptionCode('" + state + "|" + escapeJsString(stateInfo) + "')";
        ConchJNI.RunJS(str);
    }

    public static void nativeCallJs_RealNameAuth(int state) {
        //js绑定 state 0未使用防沉迷系统,1已认证的成年用户,2未认证用户,3已认证的未成年用户,4系统异常
        Log.e(TAG, "nativeCallJs_RealNameAuth:" + state);
        // The int is quoted, for example nativeCallJs_RealNameAuth('3').
        String str = "nativeCallJs_RealNameAuth('" + state + "')";
        ConchJNI.RunJS(str);
    }


    public static void nativeCallJs_VerifySensitiveWords(int state) {
        //js绑定 state 1是敏感词
        String str = "nativeCallJs_VerifySensitiveWords('" + state + "')";
        ConchJNI.RunJS(str);
    }


    public static void nativeCallJs_RestartAPPTip() {
        //js绑定 提示重启
        Log.e(TAG, "nativeCallJs_RestartAPPTip");
        String str = "nativeCallJs_RestartAPPTip()";
        ConchJNI.RunJS(str);
    }

    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // An ACTION_VIEW intent opens the URL in whatever app handles its scheme. startActivity
        // throws ActivityNotFoundException if no app does.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mMainActivity.startActivity(intent);
    }

    public static void nativeCallJs_RestartAPP() {
        // Without a connection the app is not restarted. JS is only told to show the restart tip.
        if (AppLogHeader.getNetWorkType(mMainActivity).equals(AppLogHeader.NETWORK_UNKNOWN)) {
            Log.e(TAG, "提示游戏重启2");
            nativeCallJs_RestartAPPTip();

        } else {
            // The package's own launch intent, with CLEAR_TASK and NEW_TASK, starts the app in a
            // fresh task in place of the current one.
            Intent restartIntent = mMainActivity.getPackageManager()
                    .getLaunchIntentForPackage(mMainActivity.getPackageName());
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mMainActivity.startActivity(restartIntent);
            // Runs only after startActivity has handed the relaunch to the system, so ending the
            // process does not cancel it.
            System.exit(0); // kill current process.

        }
    }

    public static void jsCallNative_PrivacySetting() {
        MyApplication.openPersonalPrivacySettingWindow();
    }

    public static void nativeCallJs_VideoComplete(String data) {
        //视频播放完成 此回调为一次性回调，播放结束后游戏不用移除监听器
        String str = "nativeCallJs_VideoComplete()";
        // The data argument is not forwarded. JS only learns that playback finished.
        ConchJNI.RunJS(str);
    }

  public static void nativeCallJs_VideoError() {
  }

    public static void nativeCallJs_VideoClose() {
        //视频关闭 此回调为一次性回调，播放结束后游戏不用移除监听器
        String str = "nativeCallJs_VideoClose()";
        ConchJNI.RunJS(str);
    }

  public static void nativeCallJs_onVideoPlayFailed() {
  }

  public static void nativeCallJs_onInterstitialAdLoaded() {
  }


  public static void nativeCallJs_onInterstitialAdLoadFail() {
  }
  public static void nativeCallJs_onVideoPlaying() {
  }

  public static void jsCallNative_HideBanner() {
        Log.e(TAG, "jsCallNative_HideBanner");
        //隐藏所有状态的banner
        mMainActivity.runOnUiThread(() -> {

        });
    }

    public static void jsCallNative_ShowInterstitialAd() {
        //展示插屏广告

    }

    public static void jsCallNative_ShowBanner(double px) {
        Log.e(TAG, "jsCallNative_ShowBanner:" + px);
        //展示banner
        mMainActivity.runOnUiThread(() -> {

        });
    }

    public static void jsCallNative_ShowFlotIconAd(double marginY, double size) {
        //展示浮标
        mMainActivity.runOnUiThread(() -> {

        });
    }

    public static void jsCallNative_HideFlotIconAd() {
        //隐藏浮标广告

        mMainActivity.runOnUiThread(() -> {

        });
    }


    public static void onShow() {
        // Together with onHide, this brackets each hidden period. The gap between the two calls is
        // added to sumOfflineTime.
        isOnline = true;
        long time = System.currentTimeMillis() - durationTs;
        sumOfflineTime += time;

        Log.e(TAG, "离线时长" + sumOfflineTime);
        // A single hidden period longer than ten seconds is logged. For example, hiding at 1000 ms
        // and showing at 12500 ms gives 11500 ms, which crosses the threshold.
        if (time > 10000L) {
            Log.e(TAG, "超过10s,重新开屏");
        }
    }

    public static void onHide() {
        isOnline = false;
        // Stamps the moment the game was hidden. The next onShow subtracts it.
        durationTs = System.currentTimeMillis();
    }

    public static void jsCallNative_stats(String type) {
    }

    public static String getProjectSubChannelCode() {
        return "ohayoo";
    }

    public static String getProjectSubCode() {
        return "ohayoo";
    }




    public static void adStats(String adType, String etcInfo, String pos) {
        Log.i(TAG, "adStats enentid:" + adType + "  " + etcInfo + "  " + pos);
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("version", getAppVersionName());
            // Cuts the reason to its first 200 characters, so a 350-character reason keeps 200. A
            // null etcInfo throws a NullPointerException here, which the catch below absorbs.
            int length = etcInfo.length();
            int moveSize = 200;
            etcInfo = etcInfo.substring(0, (length > moveSize ? moveSize : length));
            map.put("reason", etcInfo);
            map.put("pos", pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void CopyText(String text) {
        Log.e(TAG, "CopyText:" + text);
        mMainActivity.runOnUiThread(() -> {
            ClipboardManager cm = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the text on the system clipboard as plain text with the label "mail". The work
            // runs on the UI thread.
            ClipData clip = ClipData.newPlainText("mail", text);
            cm.setPrimaryClip(clip);// 将ClipData内容放到系统剪贴板里。
        });
    }

    // 返回app版本名
    public static String getAppVersionName() {
        // Stays null if the package lookup throws, so callers can receive null.
        String versionName = null;
        try {
            PackageInfo pi = mMainActivity.getPackageManager().getPackageInfo(
                    mMainActivity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static String InitPlatform() {
        return "ANDROID";
    }

    public static void exitGame() {
        System.exit(0);
    }

    public static void jsCallNative_InquireRedeemCode(String jsString) {
        Log.e(TAG, "jsCallNative_InquireRedeemCode:" + jsString);
        MyApplication.inquireRedeemCode(jsString);
    }

    public static void jsCallNative_verifySensitiveWords(String jsString) {
        Log.e(TAG, "jsCallNative_verifySensitiveWords:" + jsString);
        MyApplication.verifySensitiveWords(jsString);
    }




  public static void watchVideo(String ritID, double result) {
        // The position type is the part of ritID before the first underscore. "revive_01" gives
        // "revive", and an id with no underscore is used whole.
        String type = ritID.split("_")[0];
        AppLogHeader.ohayoo_game_button_click("激励视频", ritID, type, placementId);
    // Truncated toward zero, so a result of 2.7 stores 2.
    videoType = (int) result;
        Log.e(TAG, "watchVideo:" + ritID + " " + videoType + ",isReady: " + LGRewardVideoUtil.getInstance().isReady());
        // Readiness is read on the calling thread and captured. The UI-thread branch acts on that
        // snapshot, not on a fresh check.
        boolean isReady = LGRewardVideoUtil.getInstance().isReady();
        mMainActivity.runOnUiThread(() -> {
            if (isReady) {

                LGRewardVideoUtil.getInstance().show(ritID,type);
            } else {
                // JS is told the video is not ready, and the ad is not shown.
                nativeCallJs_isReady(false);
            }
        });

  }

    public static boolean videoAdIsReady() {
        return LGRewardVideoUtil.getInstance().isReady();
    }

    public static void jsCallNative_game_guide(String guideID, String guideDesc) {
        Log.e(TAG, "jsCallNative_game_guide"+guideID+guideDesc);
        AppLogHeader.ohayoo_game_guide(guideID,guideDesc);
    }
    public static void jsCallNative_Button_Show(String ritID) {
        Log.e(TAG, "jsCallNative_Button_Show"+ritID);
        // Uses the same underscore split as watchVideo, so show and click events for one ritID
        // carry the same position type.
        AppLogHeader.ohayoo_game_button_show("激励视频", ritID, ritID.split("_")[0], placementId);
    }
    public static void jsCallNative_game_battlemap(double round, double day, double status,String ending, String end, String people1, String people2, String people3, String people4) {
        Log.e(TAG, "jsCallNative_game_battlemap"+round+day);
        AppLogHeader.ohayoo_game_battlemap(round,day,status,ending,end,people1,people2,people3,people4);
    }
    public static void jsCallNative_game_gameevent(double round, double day, String eventID,String event, String choiceID, String choice, String eventEnd) {
        Log.e(TAG, "jsCallNative_game_gameevent"+round+day);
        AppLogHeader.ohayoo_game_gameevent(round,day,eventID,event,choiceID,choice,eventEnd);
    }
    public static void jsCallNative_game_adventure(String adventureID, double round, double day, double status,String person) {
        Log.e(TAG, "jsCallNative_game_adventure"+round+day);
        AppLogHeader.ohayoo_game_adventure(adventureID,round,day,status,person);
    }
    public static void jsCallNative_game_init(double initID, String initName) {
        Log.e(TAG, "jsCallNative_game_init"+initID+initName);
        AppLogHeader.ohayoo_game_init(initID,initName);
        // An exact double comparison. 4.0 adds a login event right after the init event, while 4.5
        // does not.
        if (initID==4){
            AppLogHeader.ohayoo_game_login();
        }
    }

    public static void jsCallNative_logEvent(String eventName,String eventData) throws JSONException {
        Log.e(TAG, "jsCallNative_logEvent"+eventName+eventData);
        // A JSONException from unreadable eventData propagates out of this method to the JS bridge
        // caller.
        AppLogHeader.ohayoo_game_logEvent(eventName,eventData);
    }

}
