/*
 * Sets up the game SDK at application start: onCreate registers listeners for SDK init, account
 * login, bind and switch, anti-addiction and real-name results, then calls LGSDKCore.init. When
 * the listener added through addSdkInitCallback succeeds, it stores the device id, fetches the
 * device real-name status, starts a normal login if that fetch succeeds, and polls until
 * MainActivity exists to set up reward video. The static helpers handle redemption codes,
 * sensitive-word checks and the privacy window, reporting results to the game's JavaScript through
 * JSBridge. Several steps use JSBridge.mMainActivity, which MainActivity.onCreate sets.
 */
package demo;

import android.app.Application;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.valueAdded.IOnVerifySensitiveWordsListener;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import util.DemoTips;
import util.LGRewardVideoUtil;
import util.StorageUtils;

public class MyApplication extends MultiDexApplication {

    public static MultiDexApplication self;

    /**
     * Assigned first thing in onCreate and holds the application for the rest of the process.
     */
    public static Application context;

    public static final String TAG = "MyNative";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // This listener, not the one passed to init below, drives the follow-up work after init
        // succeeds.
        LGSDKCore.addSdkInitCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String openId, String uniOpenId,
                                      String unionToken,
                                      String unionTokenExpiredTime) {
                // 获取统计唯一标识
                String did = AppLog.getDid();
                Log.e(TAG, "sdk init success:" + did);

                // Stores AppLog's device id, not the openId argument, under the key "openId".
                StorageUtils.save("openId", did);

                // Login starts on any successful fetch, whatever isRealNameValid and isAdult are;
                // a failed fetch is only logged, so no login starts from here.
                LGSDKDevKit.getRealNameManager().fetchDeviceRealName(new LGRealNameCallback() {
                    @Override
                    public void onSuccess(boolean isRealNameValid, boolean isAdult,
                                          LGRealNameRewardInfo realNameRewardInfo) {
                        Log.e(TAG, "isRealNameVaild onsuc:" + isRealNameValid + ".osAdlt:" + isAdult);

                        loginNormal();

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        Log.d(TAG, "isRealNameVaild onfail:" + errorCode + ",:" + errorMsg);
                    }
                });

                // Runs right after the fetch is requested, not inside its callback, so reward
                // video setup starts whatever the real-name result turns out to be.
                initVideo();
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "sdk init onInitFailed:" + errorCode + errorMsg);
            }
        });

        // All account listeners are registered before LGSDKCore.init is called at the end of
        // onCreate.
        initLGAccountSDK();


        // On an anti-addiction trigger, a tip is shown and the activity held in
        // JSBridge.mMainActivity is finished; nothing is reported to the game first.
        LGSDKDevKit.getRealNameManager().setAntiAddictionGlobalCallback(
                new LGAntiAddictionGlobalCallback() {
                    @Override
                    public void onTriggerAntiAddiction() {
                        // 游戏需要在这里监听防沉迷的触发，在触发游戏防沉迷的弹窗后，执行防沉迷的逻辑，弹窗只提供必要的提示.游戏需要在这里关闭弹窗。
                        // 例如：游戏执行退出逻辑,游戏直接在这里执行退出动作
                        Log.e(TAG,
                                "setAntiAddictionGlobalCallback" + "onTriggerAntiAddiction()：exit: ");
                        DemoTips.getInstance().show("onTriggerAntiAddiction()：exit: ");

                        //退出
                        JSBridge.mMainActivity.finish();

                    }
                });

        Log.e("RealNameAuthResult", "设置实名认证回调");
        // Maps the global real-name result to one code for the JavaScript side: 0 adult, 1 minor,
        // 2 failure. isRealNameValid is only logged and shown, so a valid but underage result
        // sends 1.
        LGSDKDevKit.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult,
                                  LGRealNameRewardInfo realNameRewardInfo) {
                DemoTips.getInstance().show("realNameAuth onSuccess:" + isRealNameValid + ".isAdult:" + isAdult);
                Log.e("RealNameAuthResult", "onSuccess isRealNameValid : " + isRealNameValid + "--isAdult = " + isAdult);

                if (isAdult) {
                    //成年
                    JSBridge.nativeCallJs_RealNameAuth(0);
                } else {
                    //未成年
                    JSBridge.nativeCallJs_RealNameAuth(1);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                DemoTips.getInstance().show("realNameAuth onFail: code:" + errorCode + ",msg:" + errorMsg);
                Log.e("RealNameAuthResult", "onFail errorCode : " + errorCode + "--errorMsg = " + errorMsg);

                // Every failure is reported as 2, whatever errorCode is; the code and message only
                // go to the tip and the log.
                JSBridge.nativeCallJs_RealNameAuth(2);
            }
        });

        // The callback given here only shows and logs the outcome; login and video setup hang off
        // the listener added above.
        LGSDKCore.init(getApplicationContext(),
                new LGSdkInitCallback() {

                    @Override
                    public void onInitSuccess(String openId, String uniOpenId,
                                              String unionToken,
                                              String unionTokenExpiredTime) {
                        DemoTips.getInstance().show("sdk初始化成功");
                        Log.e(TAG, "sdk init success");
                    }

                    @Override
                    public void onInitFailed(int errorCode, String errorMsg) {
                        DemoTips.getInstance().show("sdk初始化失败,cdeo=" + errorCode + "message=" + errorMsg);
                        Log.e(TAG, "sdk初始化失败,cdeo=" + errorCode + "message=" + errorMsg);
                    }
                });
    }


    // 初始化
    private void initLGAccountSDK() {
        // 注册监听登陆
        try {
            // Wrapped so that a failure registering the login-box listener is only logged and the
            // global login listener below is still registered.
            LGAccountManager.getAccountService().setGlobalLoginBoxPopCallBack(new ILoginBoxPopCallBack() {
                @Override
                public void onPreparePop() {
                    DemoTips.getInstance().show("登录弹窗准备弹出");
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "登录弹窗准备弹出报错:" + e);
        }


        Log.e(TAG, "注册监听登陆");
        // Both callbacks branch on apiLoginType: 1 login, 2 bind, 3 account switch; any other
        // value is ignored. Each branch only builds a message from the user or the error and shows
        // and logs it, and nothing is passed on to the game.
        LGAccountManager.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user,
                                  int apiLoginType) {// 由于与账号切换登录发生了同名回调，因此需要通过apiLoginType进行区分

                switch (apiLoginType) {
                    // 登录
                    case 1:
                        StringBuilder loginStringBuilder = new StringBuilder("initLGAccountSDK login success").append("\n")

                                .append(user)
                                .append("--apiLoginType = ").append(apiLoginType);
                        DemoTips.getInstance().show(loginStringBuilder.toString());

                        Log.e(TAG, loginStringBuilder.toString());

                        break;

                    // 绑定
                    case 2:
                        StringBuilder bindStringBuilder = new StringBuilder("initLGAccountSDK bind success").append("\n")
                                .append(user)
                                .append("--apiLoginType = ").append(apiLoginType);
                        DemoTips.getInstance().show(bindStringBuilder.toString());
                        Log.e(TAG, bindStringBuilder.toString());
                        break;

                    // 切换账号
                    case 3:
                        StringBuilder switchStringBuilder = new StringBuilder("initLGAccountSDK switch success").append("\n")
                                .append(user)
                                .append("--apiLoginType = ").append(apiLoginType);
                        DemoTips.getInstance().show(switchStringBuilder.toString());
                        Log.e(TAG, switchStringBuilder.toString());

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onFail(LGSDKResult result, int apiLoginType) {
                // 由于与账号切换登录发生了同名回调，因此需要通过apiLoginType进行区分
                switch (apiLoginType) {
                    // 登录
                    case 1:
                        // Reads result's code and message directly, so result must be non-null
                        // here.
                        StringBuilder loginStringBuilder = new StringBuilder("initLGAccountSDK login onFail:");
                        loginStringBuilder.append(result.getCode())
                                .append(",error Msg: ")
                                .append(result.getMsg())
                                .append("--apiLoginType = ").append(apiLoginType);

                        DemoTips.getInstance().show(loginStringBuilder.toString());

                        Log.e(TAG, loginStringBuilder.toString());

                        break;
                    // 切换账号
                    case 3:
                        StringBuilder accountSwitchStringBuilder = new StringBuilder("initLGAccountSDK switch onFail:");
                        accountSwitchStringBuilder.append(result.getCode())
                                .append(",error Msg: ")
                                .append(result.getMsg())
                                .append("--apiLoginType = ").append(apiLoginType);

                        DemoTips.getInstance().show(accountSwitchStringBuilder.toString());
                        Log.e(TAG, accountSwitchStringBuilder.toString());

                        break;
                    // 绑定
                    case 2:
                        StringBuilder bindStringBuilder = new StringBuilder("initLGAccountSDK bind onFail:");
                        bindStringBuilder.append(result.getCode())
                                .append(",error Msg: ")
                                .append(result.getMsg())
                                .append("--apiLoginType = ").append(apiLoginType);

                        DemoTips.getInstance().show(bindStringBuilder.toString());
                        Log.e(TAG, bindStringBuilder.toString());

                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Starts the SDK's normal login with whatever JSBridge.mMainActivity holds at call time;
     * besides the real-name fetch callback, it is public and static for other callers.
     */
    public static void loginNormal() {
        Log.e(TAG, "初始化登陆");
        //登录
        LGAccountManager.getAccountService().normalLogin(JSBridge.mMainActivity);
    }

    /**
     * Two-step redemption: inquire the code, then on success confirm the same captured code. Every
     * outcome is reported through nativeCallJs_confirmRedemptionCode: (0, token) on a confirmed
     * success, or (error code, message) from whichever step failed.
     */
    public static void inquireRedeemCode(final String code) {
        Log.e(TAG, "查询兑换码开始兑换:" + code);

        LGAccountManager.getRedemptionService().inquireRedeemCode(code,
                new LGRedemptionCodeInquireCallback() {
                    @Override
                    public void onSuccess(String token) {
                        Log.e(TAG, "查询兑换码成功:" + token);
                        DemoTips.getInstance().show("查询兑换码成功:" + token);

                        // The inquiry token is only logged and shown; confirmation is sent with
                        // the original code string.
                        confirmRedemptionCode(code);

                    }

                    @Override
                    public void onFail(int code, String message) {
                        Log.e(TAG, "查询兑换码失败:" + code + ",msg=" + message);
                        DemoTips.getInstance().show("查询兑换码失败:" + code + ",msg=" + message);

                        // Here code is the int error parameter, which shadows the redeem-code
                        // string of the enclosing method.
                        JSBridge.nativeCallJs_confirmRedemptionCode(code, message);
                    }
                });
    }

    // 确定使用兑换码
    private static void confirmRedemptionCode(String redeemCode) {
        LGAccountManager.getRedemptionService().confirmRedeemCode(redeemCode,
                new LGRedemptionCodeConfirmCallback() {
                    @Override
                    public void onSuccess(String token) {
                        Log.e("confirmRedeemCode ", "--onSuccess " + token);
                        DemoTips.getInstance().show("使用兑换码成功，cp在这里发放奖励");

                        // 0 marks success for the JavaScript side, with the confirmation token in
                        // place of a message.
                        JSBridge.nativeCallJs_confirmRedemptionCode(0, token);

                    }

                    @Override
                    public void onFail(int code, String message) {
                        DemoTips.getInstance().show("使用兑换码失败:code=" + code + ",msg=" + message);

                        JSBridge.nativeCallJs_confirmRedemptionCode(code, message);
                    }
                });
    }

    public static void verifySensitiveWords(String words) {
        LGSDKDevKit.getAddedService().verifySensitiveWords(words,
                new IOnVerifySensitiveWordsListener() {
                    @Override
                    public void onResult(int result) {
                        // Maps the SDK result to the JavaScript code: 1 (passed) stays 1, 2
                        // (unknown) becomes 0, and any other value becomes 2 (rejected), following
                        // the log texts; an SDK result of 0 or 3 therefore sends 2.
                        if (result == 1) {
                            JSBridge.nativeCallJs_VerifySensitiveWords(1);
                            Log.e(TAG, "铭感词汇查询:," + "msg=" + "校验通过");

                        } else if (result == 2) {
                            JSBridge.nativeCallJs_VerifySensitiveWords(0);
                            Log.e(TAG, "铭感词汇查询:," + "msg=" + "结果未知");
                        } else {
                            JSBridge.nativeCallJs_VerifySensitiveWords(2);
                            Log.e(TAG, "铭感词汇查询:," + "msg=" + "校验不通过");
                        }

                    }
                });
    }

    /**
     * Only shows and logs when the privacy settings window opens and closes; nothing is reported
     * to the game.
     */
    public static void openPersonalPrivacySettingWindow() {
        LGSDKDevKit.getPersonalProtectionService().openPersonalPrivacySettingWindow(new LGPersonalWindowCallback() {
            @Override
            public void onShow() {
                Log.d(TAG, "getPersonalProtectionService onShow:");
                DemoTips.getInstance().show("个保法弹窗展示");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "getPersonalProtectionService onClose:");
                DemoTips.getInstance().show("个保法弹窗关闭");
            }
        });
    }

    //等待MainActivity就绪后初始化激励视频
    private void initVideo() {
        // Polls every 2 s on RxJava's computation scheduler until MainActivity exists. doOnNext
        // runs before takeWhile on each tick, so the tick that sees JSBridge.mMainActivity
        // non-null calls LGRewardVideoUtil.init and then takeWhile ends the stream. Example: if
        // the activity appears between the second and third ticks, ticks 0 and 1 do nothing and
        // tick 2 initialises and completes.
        Observable.interval(2, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (JSBridge.mMainActivity != null) {
                            LGRewardVideoUtil.getInstance().init(JSBridge.mMainActivity);
                        }
                    }
                }).takeWhile(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return JSBridge.mMainActivity == null;
            }
        })
                .subscribe();

    }
}
