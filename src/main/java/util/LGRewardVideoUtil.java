/*
 * Loads and plays rewarded video ads through the mediation ad service for one activity, and
 * reports each outcome to the JS side through JSBridge and to AppLogHeader. init must run first,
 * since it stores the activity that every load and play uses, and it starts the first load. show
 * plays at once when mIsLoaded is set and otherwise plays from the load callback. Closing,
 * completing, erroring, verifying a reward, skipping or failing to show each start a new load, so
 * an ad is requested again after every play.
 */
package util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.TTAdConstant;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

import demo.AppLogHeader;
import demo.JSBridge;

public class LGRewardVideoUtil {
    public static final String TAG = "MyNative";
    private LGMediationAdRewardVideoAd rewardVideoAd;
    private Activity activity;
    /**
     * The single shared instance is made on the first getInstance call; the ad, the activity and
     * the load flag all live on it.
     */
    private static LGRewardVideoUtil _ins;
    /**
     * Set by either load callback and cleared by a load error or by a play, so it tracks whether a
     * stored ad is still unplayed; show reads it, while isReady asks the ad itself.
     */
    private boolean mIsLoaded = false;
    public static final String placementId = "102070460";


    public static LGRewardVideoUtil getInstance() {
        if (_ins == null) {
            _ins = new LGRewardVideoUtil();
        }
        return _ins;
    }

    public void init(Activity activity) {
        this.activity = activity;
        loadAd(null);
        Log.e(TAG, "LGRewardVideoUtil init");
    }


    /**
     * False until a load has stored an ad; after that the stored ad answers, which can differ from
     * mIsLoaded.
     */
    public boolean isReady() {
        if (rewardVideoAd == null) {
            return false;
        }
        return rewardVideoAd.isReady();
    }

    /**
     * Asynchronous. The listener stores the ad, sets mIsLoaded and then hands on to call, if any; a
     * failed load tells JS that no ad is ready when call waits on it. Nothing is returned here.
     */
    private void loadAd(VideoOnLoad call) {
        LGMediationAdRewardVideoAdDTO dto = new LGMediationAdRewardVideoAdDTO();
        dto.context = activity;
        dto.codeID = placementId;//激励广告
        // userID comes from the value stored under openId; the reward name and amount are sent
        // with each request.
        dto.userID = StorageUtils.get("openId");
        dto.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        dto.rewardName = "金币";
        dto.rewardAmount = 3;
        dto.videoPlayOrientation = 1;
        AppLogHeader.ohayoo_game_request("激励视频", placementId);
        // onRewardVideoAdLoad and onRewardVideoCached both store the ad and set the flag, but only
        // onRewardVideoAdLoad passes control to call, so a waiting show plays from that callback.
        LGAdManager.getMediationAdService().loadRewardAd(activity, dto, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mIsLoaded = false;
                // Only a load started by show has a caller, so only then is JS told that no ad is
                // ready; background reloads report just the tip and the logs.
                if (call != null) {
                    JSBridge.nativeCallJs_isReady(false);
                }
                DemoTips.getInstance().show(concat(code, message));
                Log.e(TAG, "RewardVideoAd code:" + code + ",message:" + message);
                AppLogHeader.ohayoo_game_send("激励视频", placementId, code + "", "失败");
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd lgMediationAdRewardVideoAd) {
                mIsLoaded = true;
                DemoTips.getInstance().show("RewardVideoAd network loaded！");
                Log.e(TAG, "onRewardVideoAdLoad");
                rewardVideoAd = lgMediationAdRewardVideoAd;
                // The success report passes 2000 as its code, where onError passes the SDK error
                // code.
                AppLogHeader.ohayoo_game_send("激励视频", placementId, "2000", "成功");
                if (call != null) {
                    call.hand();
                }
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd lgMediationAdRewardVideoAd) {
                mIsLoaded = true;
                DemoTips.getInstance().show("RewardVideoAd cache loaded！");
                Log.e(TAG, "RewardVideoAd onRewardVideoCached");
                rewardVideoAd = lgMediationAdRewardVideoAd;
                AppLogHeader.ohayoo_game_send("激励视频", placementId, "2000", "成功");
            }
        });
    }


    public void show(final String pos, final String posType) {
        // With no ad reported loaded, this requests a load and plays the ad once it has loaded.
        if (mIsLoaded) {
        showAdInternal(true, pos, posType);
        } else {
            // If this load fails, the waiting show is dropped and hand never runs; a later show
            // call starts a new load.
            loadAd(new VideoOnLoad() {
                @Override
                public void hand() {

                    showAdInternal(true, pos, posType);
                }
            });
        }

    }

    /**
     * Returns without effect until an ad is stored. With play false, callbacks are registered but
     * nothing plays.
     */
    private void showAdInternal(boolean play, String pos, String posType) {
        if (rewardVideoAd == null) {
            Log.e(TAG, "请先加载广告");
            return;
        }
        //Register callback：
        rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            @Override
            public void onRewardedAdShow() {
                Log.e(TAG, "rewardVideoAd show");
                //Displayed successfully
            }

            // JS is told no ad is ready and a reload starts; mIsLoaded is already false from the
            // play step.
            @Override
            public void onRewardedAdShowFail(int code, String message) {
                Log.e(TAG, "rewardVideoAd  onRewardedAdShowFail");
                AppLogHeader.ohayoo_game_show_end("激励视频",pos,posType,placementId,"失败");
                JSBridge.nativeCallJs_isReady(false);
                loadAd(null);
            }

            @Override
            public void onRewardClick() {
                Log.e(TAG, "rewardVideoAd bar click");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.e(TAG, "rewardVideoAd close");
                loadAd(null);
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "rewardVideoAd complete");
                AppLogHeader.ohayoo_game_show_end("激励视频",pos,posType,placementId,"成功");
                loadAd(null);
                //Ad video playback completed
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "rewardVideoAd error");
                JSBridge.nativeCallJs_VideoError();
                loadAd(null);
                //Ad video playback error
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                DemoTips.getInstance().show("RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                Log.e(TAG, "RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                // The reward reaches JS only when rewardVerify is true; an unverified reward still
                // triggers a reload.
                if (rewardVerify) {
                    JSBridge.nativeCallJs_VideoComplete("");
                }
                loadAd(null);
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo");
                // JS learns of the skip, and the report carries the pos and posType given to show.
                JSBridge.videoCancel();
                AppLogHeader.ohayoo_game_show_end("激励视频",pos,posType,placementId,"跳过");
                loadAd(null);
            }
        });
        // Both calls in this class pass true, so each show registers fresh callbacks and then
        // plays.
        if (play) {
            // The shown ad is spent: the next show waits for the reload.
            mIsLoaded = false;
            rewardVideoAd.showRewardAd(activity, TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, pos);
            //根据场景id上报自定义埋点数据
            AppLogHeader.ohayoo_game_show("激励视频",pos,posType,placementId,"0",pos);
        }
    }
    /**
     * Builds the tip text; code 40001 with msg "timeout" gives "code=40001 || msg =timeout".
     */
    protected String concat(int code, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("code=").append(code).append(" || msg =").append(msg);
        return sb.toString();
    }
}
