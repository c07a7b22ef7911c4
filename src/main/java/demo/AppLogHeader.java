/*
 * Turns game milestones and ad-funnel steps into analytics events. Most event methods pack their
 * arguments into a fresh JSONObject under fixed keys, then pass it to AppLog.onEventV3 under a
 * fixed event name. The only shared state is the static context. init stores it, and
 * ohayoo_game_init reads it to attach the connection label worked out by getNetWorkType and
 * getMobileNetworkClass, so init has to run before that event. setCommonHeader and
 * ohayoo_game_logEvent pass caller data straight through without building a payload here.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogHeader {
    /**
     * Set only by init. ohayoo_game_init hands it to getNetWorkType, which fails with a
     * NullPointerException if init has not run yet.
     */
    public static Context context;
    public static final String TAG = "MyNative";
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_CLASS_5_G = "5G";
    public static final String NETWORK_CLASS_4_G = "4G";
    public static final String NETWORK_CLASS_3_G = "3G";
    public static final String NETWORK_CLASS_2_G = "2G";
    public static final String NETWORK_WAP = "WAP";
    /**
     * Label for having no usable connection. getNetWorkType also returns it for connected types
     * other than Wi-Fi and mobile, and JSBridge compares against it to decide whether to show the
     * restart prompt.
     */
    public static final String NETWORK_UNKNOWN = "没有网络";

    public static void init(Context pcontext) {
        context = pcontext;
    }

    public static void setCommonHeader(String key, String value) {
        AppLogHeaderHelper.setCommonHeader(key, value);
    }

    /**
     * Classifies the active connection in two steps: a connected Wi-Fi network gives NETWORK_WIFI,
     * while a connected mobile network is refined by getMobileNetworkClass. Every other case keeps
     * the default of NETWORK_UNKNOWN.
     */
    public static String getNetWorkType(Context context) {
        /*没有网络*/
        String netWorkType = NETWORK_UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and isConnected
        // excludes a network that is still connecting. Either case leaves the no-network label in
        // place.
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();
            // Type names are compared without regard to case. A connected type such as "ETHERNET"
            // matches neither branch and is still reported as NETWORK_UNKNOWN.
            if (type.equalsIgnoreCase("WIFI")) {
                //WIFI
                netWorkType = NETWORK_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                netWorkType = getMobileNetworkClass(context);
            }
        }
        return netWorkType;
    }

    private static String getMobileNetworkClass(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the radio type needs READ_PHONE_STATE on recent Android versions. Without that
        // grant the method answers with the 4G label and never queries TelephonyManager.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NETWORK_CLASS_4_G;
        }
        // Maps each radio technology code to a generation label: GPRS, EDGE, CDMA, 1xRTT and IDEN
        // give 2G, the UMTS, HSPA, EVDO and EHRPD family gives 3G, LTE gives 4G and NR gives 5G.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_CDMA: //电信2g
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_EHRPD://电信3g
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_CLASS_3_G;
            /*
             * 新的5g技术
             */
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_CLASS_5_G;
            // Unknown codes, and codes not listed above such as NETWORK_TYPE_GSM, return the
            // NETWORK_WIFI label rather than a generation label.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_WIFI;
            default:
                return NETWORK_WIFI;
        }
    }

    // 游戏初始化
    public static void ohayoo_game_init(double initID, String initName) {
        // Read before the payload is built so the event carries the connection label at the moment
        // of the call, for example "4G" on an LTE link.
        String networkName = getNetWorkType(context);
        JSONObject extJson = new JSONObject();
        // JSONObject.put with a double throws JSONException for NaN or infinity. The remaining
        // puts are then skipped, yet the event is still sent. For example, an initID of NaN sends
        // an empty object.
        try {
            extJson.put("initid", initID);           //游戏初始化id
            extJson.put("initname", initName);       //游戏初始化阶段名称
            // Always reported as 0, whatever stage is being logged.
            extJson.put("initresult", 0);       //游戏初始化结果
            extJson.put("network", networkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_init", extJson);
    }

    // 游戏登录
    public static void ohayoo_game_login() {
        JSONObject extJson = new JSONObject();
        try {
            // Takes no arguments, so every login event carries the same empty strings and a
            // joinguild of 0.
            extJson.put("username", "");           //用户名（如用户微信号等）
            extJson.put("joinguild", 0);       //是否加入工会
            extJson.put("guildid", "");       //工会id
            extJson.put("logintype", "");       //登录类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_login", extJson);
    }

    // 游戏登出
    public static void ohayoo_game_logout(int timeDuration) {
        JSONObject extJson = new JSONObject();
        try {
            // Sent as the int the caller passes, with no unit conversion here.
            extJson.put("onlinetime", timeDuration);       //在线时长

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_logout", extJson);
    }

    // 开始进入广告位
    public static void ohayoo_game_request(String adType, String ritId) {
        JSONObject extJson = new JSONObject();
        try {
            // On Android, putting a null value removes the key. A null adType therefore produces a
            // payload with no "ad_type" entry rather than a null one.
            extJson.put("ad_type", adType);
            extJson.put("rit_id", ritId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_request", extJson);
    }

    /**
     * eventData must be the text of a JSON object. Text such as "[1]" or an empty string makes the
     * constructor throw JSONException to the caller, and no event is sent.
     */
    public static void ohayoo_game_logEvent(String eventName,String eventData) throws JSONException {
        AppLog.onEventV3(eventName,new JSONObject(eventData));
    }

    // 发送到adn请求
    public static void ohayoo_game_send(String adType, String ritId, String adCode, String result) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("ad_type", adType);
            extJson.put("rit_id", ritId);
            extJson.put("ad_code", adCode);
            extJson.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_send", extJson);
    }

    // 广告位展示
    public static void ohayoo_game_button_show(String adType, String adPosition, String positionType, String ritId) {
        JSONObject extJson = new JSONObject();
        try {
            // Same payload shape as ohayoo_game_button_click. Only the event name differs, so the
            // two can be matched on their ad fields.
            extJson.put("ad_type", adType);
            extJson.put("ad_position", adPosition);
            extJson.put("ad_position_type", positionType);
            extJson.put("rit_id", ritId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_button_show", extJson);
    }

    // 广告位点击
    public static void ohayoo_game_button_click(String adType, String adPosition, String positionType, String ritId) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("ad_type", adType);
            extJson.put("ad_position", adPosition);
            extJson.put("ad_position_type", positionType);
            extJson.put("rit_id", ritId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_button_click", extJson);
    }

    // 广告位显示
    public static void ohayoo_game_show(String adType, String adPosition, String positionType, String ritId, String ritScene, String ritSceneDescribe) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("ad_type", adType);
            extJson.put("ad_position", adPosition);
            extJson.put("ad_position_type", positionType);
            extJson.put("rit_id", ritId);
            // Adds two scene fields on top of the button payload shape. Nulls here drop those
            // keys, as with the other string fields.
            extJson.put("rit_scene", ritScene);
            extJson.put("rit_scene_describe", ritSceneDescribe);

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_show", extJson);
    }

    // 广告位结束
    public static void ohayoo_game_show_end(String adType, String adPosition, String adPositionType, String ritId, String result) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("ad_type", adType);
            extJson.put("ad_position", adPosition);
            extJson.put("ad_position_type", adPositionType);
            extJson.put("rit_id", ritId);
            // result is passed through as text, so the caller decides its vocabulary.
            extJson.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_show_end", extJson);
    }

    // 引导流程
    public static void ohayoo_game_guide(String guideID, String guideDesc) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("guideid", guideID);           //引导id
            extJson.put("guidedesc", guideDesc);       //引导描述

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_guide", extJson);
    }

    // 大地图
    public static void ohayoo_game_battlemap(double round, double day, double status, String ending, String end, String people1, String people2, String people3, String people4) {
        JSONObject extJson = new JSONObject();
        try {
            // The three numeric puts come first. If status is NaN, the payload holds only round
            // and day, and none of the string fields.
            extJson.put("round", round);           //当前轮次
            extJson.put("day", day);       //当前天数
            extJson.put("status", status);
            extJson.put("ending", ending);

            extJson.put("end", end);
            extJson.put("people1", people1);           //去了哪4个人
            extJson.put("people2", people2);
            extJson.put("people3", people3);
            extJson.put("people4", people4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_battlemap", extJson);
    }

    // 事件选择
    public static void ohayoo_game_gameevent(double round, double day, String eventID, String event, String choiceID, String choice, String eventEnd) {
        JSONObject extJson = new JSONObject();
        try {
            // Same rule as the map event: a NaN round or day stops the payload before any event or
            // choice text is added.
            extJson.put("round", round);           //当前轮次
            extJson.put("day", day);       //当前天数
            extJson.put("eventid", eventID);           //事件id
            extJson.put("event", event);           //事件

            extJson.put("choiceid", choiceID);           //选项id
            extJson.put("choice", choice);           //选项
            extJson.put("eventend", eventEnd);           //事件结果
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_gameevent", extJson);
    }

    // 冒险关卡
    public static void ohayoo_game_adventure(String adventureID, double round, double day, double status, String person) {
        JSONObject extJson = new JSONObject();
        try {
            // The adventure id is stored under the short key "adid".
            extJson.put("adid", adventureID);           //冒险id
            extJson.put("round", round);       //当前轮次
            extJson.put("day", day);           //当前天数
            extJson.put("status", status);

            extJson.put("person", person);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("ohayoo_game_adventure", extJson);
    }

}
