/*
 * Checks how JSBridge passes the game SDK's answers back to JS and its calls on to analytics: gift
 * codes, the sensitive-word check, real-name results, the privacy window and game events. Each
 * test brings MainActivity up with start(), then reads what the app sent to JS and the events it
 * logged through GameTest's js(), lastJs() and events().
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.core.LGSDKDevKit;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameSdkTest extends GameTest {

    @Test
    public void redeemCodesAnswerJsWithStateAndInfo() {
        start();
        // The stub service knows no code yet, so it answers NOT_FOUND, 4, which reaches JS as the
        // state before the bar.
        JSBridge.jsCallNative_InquireRedeemCode("UNKNOWN");
        assertTrue(lastJs().startsWith("nativeCallJs_confirmRedemptionCode('4|"));

        // Makes a code that can be confirmed once, tied to a random UUID token.
        LGAccountManager.getRedemptionService().addCode("GIFT2026");
        JSBridge.jsCallNative_InquireRedeemCode("GIFT2026");
        // The first redemption gives state 0 and, after the bar, the token, a 36-character UUID.
        assertTrue(lastJs().matches("nativeCallJs_confirmRedemptionCode\\('0\\|[-0-9a-f]{36}'\\)"));
        JSBridge.jsCallNative_InquireRedeemCode("GIFT2026");
        // The stub's used set now holds the code, so the second try answers ALREADY_USED, 3.
        assertTrue(lastJs().startsWith("nativeCallJs_confirmRedemptionCode('3|"));
    }

    @Test
    public void sensitiveWordsMapToJsCodes() {
        start();
        JSBridge.jsCallNative_verifySensitiveWords("hello");
        JSBridge.jsCallNative_verifySensitiveWords("");
        JSBridge.jsCallNative_verifySensitiveWords("来赌博吧");
        // Only the last three JS calls are compared, so whatever start() sent first does not
        // matter. Clean text gives '1', empty text '0' and the flagged phrase '2'.
        assertEquals(Arrays.asList("nativeCallJs_VerifySensitiveWords('1')",
                "nativeCallJs_VerifySensitiveWords('0')", "nativeCallJs_VerifySensitiveWords('2')"),
                js().subList(js().size() - 3, js().size()));
    }

    @Test
    public void realNameResultsReachJsAndAntiAddictionFinishesTheGame() {
        MainActivity activity = start();
        // Before any real-name callback fires, start-up has already sent state 0.
        assertTrue(js().contains("nativeCallJs_RealNameAuth('0')"));
        // The test fires the stub's stored callbacks by hand: success maps to 1, failure to 2.
        LGSDKDevKit.getRealNameManager().globalRealNameCallback.onSuccess(true, false, null);
        assertEquals("nativeCallJs_RealNameAuth('1')", lastJs());
        LGSDKDevKit.getRealNameManager().globalRealNameCallback.onFail(-1, "network");
        assertEquals("nativeCallJs_RealNameAuth('2')", lastJs());

        LGSDKDevKit.getRealNameManager().antiAddictionCallback.onTriggerAntiAddiction();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacySettingsWindowShowsAndCloses() {
        start();
        JSBridge.jsCallNative_PrivacySetting();
        // Runs the Toasts that DemoTips posted to the main looper.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("个保法弹窗展示"));
        // Both the show tip and the close tip must have been posted by the one call.
        assertTrue(ShadowToast.showedToast("个保法弹窗关闭"));
    }

    @Test
    public void gameEventsReachAnalyticsWithTheirPayloads() throws Exception {
        start();
        JSBridge.jsCallNative_game_init(3, "res");
        JSBridge.jsCallNative_game_init(4, "done");
        JSBridge.jsCallNative_game_guide("g1", "tap the shop");
        JSBridge.jsCallNative_Button_Show("shop_2");
        JSBridge.jsCallNative_game_battlemap(2, 5, 1, "win", "e1", "p1", "p2", "p3", "p4");
        JSBridge.jsCallNative_game_gameevent(2, 5, "ev1", "storm", "c1", "hide", "safe");
        JSBridge.jsCallNative_game_adventure("ad1", 2, 5, 0, "p1");
        JSBridge.jsCallNative_logEvent("custom_event", "{\"level\":7}");
        // Malformed JSON throws out of logEvent, so no event is logged for it and the list below
        // ends with custom_event.
        assertThrows(JSONException.class, () -> JSBridge.jsCallNative_logEvent("custom_event", "{level"));

        // The whole log is compared in order, so start() must log no event of its own; the login
        // event is expected right after init step 4.
        List<String> events = events();
        assertEquals(Arrays.asList(
                "ohayoo_game_init {\"initid\":3,\"initname\":\"res\",\"initresult\":0,\"network\":\"wifi\"}",
                "ohayoo_game_init {\"initid\":4,\"initname\":\"done\",\"initresult\":0,\"network\":\"wifi\"}",
                "ohayoo_game_login {\"username\":\"\",\"joinguild\":0,\"guildid\":\"\",\"logintype\":\"\"}",
                "ohayoo_game_guide {\"guideid\":\"g1\",\"guidedesc\":\"tap the shop\"}",
                "ohayoo_game_button_show {\"ad_type\":\"激励视频\",\"ad_position\":\"shop_2\",\"ad_position_type\":\"shop\",\"rit_id\":\"102070460\"}",
                "ohayoo_game_battlemap {\"round\":2,\"day\":5,\"status\":1,\"ending\":\"win\",\"end\":\"e1\",\"people1\":\"p1\",\"people2\":\"p2\",\"people3\":\"p3\",\"people4\":\"p4\"}",
                "ohayoo_game_gameevent {\"round\":2,\"day\":5,\"eventid\":\"ev1\",\"event\":\"storm\",\"choiceid\":\"c1\",\"choice\":\"hide\",\"eventend\":\"safe\"}",
                "ohayoo_game_adventure {\"adid\":\"ad1\",\"round\":2,\"day\":5,\"status\":0,\"person\":\"p1\"}",
                "custom_event {\"level\":7}"), events);
    }
}
