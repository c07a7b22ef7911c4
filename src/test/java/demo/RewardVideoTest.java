/*
 * Tests the reward video path from JS. A watch request before any ad has loaded tells JS it is not
 * ready; once a tick has loaded the ad, a watch shows it, rewards JS, and logs click, show-end and
 * show events.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import util.LGRewardVideoUtil;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RewardVideoTest extends GameTest {
    private static final String POSITION = "\"ad_type\":\"激励视频\",\"ad_position\":\"shop_2\",\"ad_position_type\":\"shop\",\"rit_id\":\"102070460\"";

    @Test
    public void watchVideoShowsALoadedAdAndRewardsJs() {
        start();
        JSBridge.watchVideo("shop_2", 1);
        shadowOf(getMainLooper()).idle();
        // There has been no tick yet, so no ad is loaded and JS hears false.
        assertEquals("nativeCallJs_isReady('false')", lastJs());

        // A show before any load has finished plays the ad once it loads.
        LGRewardVideoUtil.getInstance().show("shop_2", "shop");
        assertTrue(js().contains("nativeCallJs_VideoComplete()"));

        // Cleared so the checks below see only the second watch.
        ShadowLog.clear();
        // One tick lets the 2 s timer load an ad.
        tick();
        assertTrue(JSBridge.videoAdIsReady());
        JSBridge.watchVideo("shop_2", 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("nativeCallJs_VideoComplete()"), js());
        // Request and send events are left out of the comparison; the rest must come in this
        // order, with show_end before show.
        assertEquals(Arrays.asList(
                "ohayoo_game_button_click {" + POSITION + "}",
                "ohayoo_game_show_end {" + POSITION + ",\"result\":\"成功\"}",
                "ohayoo_game_show {" + POSITION + ",\"rit_scene\":\"0\",\"rit_scene_describe\":\"shop_2\"}"),
                events().stream().filter(event -> !event.startsWith("ohayoo_game_request")
                        && !event.startsWith("ohayoo_game_send")).collect(Collectors.toList()));
    }
}
