/*
 * Checks what start-up leaves in place: the open id saved, the login window's tip, the splash
 * shown, the engine's content view, the manifest's aspect meta-data and the SDK header. It also
 * checks that the first tick logs the phone info and loads a video ad.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartUpTest extends GameTest {

    @Test
    public void startUpInitsTheSdkAndHostsTheEngine() throws Exception {
        MainActivity activity = start();
        // Runs the Toasts posted during start-up.
        shadowOf(getMainLooper()).idle();

        assertEquals(AppLog.getDid(), StorageUtils.get("openId"));
        assertTrue(ShadowToast.showedToast("登录弹窗准备弹出"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The content child must be a plain View, not a subclass.
        assertEquals(View.class, content.getClass());
        assertTrue(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData.containsKey("android.max_aspect"));
        // Both values are read back from the SDK's header helper after start-up.
        assertEquals("11570", AppLogHeaderHelper.commonHeader.get("app_id"));
        assertEquals("jrtt", AppLogHeaderHelper.channel);
        // There is no ad before the first tick.
        assertFalse(JSBridge.videoAdIsReady());

        tick();
        assertTrue(logs("MyNative").stream().anyMatch(line -> line.startsWith("手机信息")));
        assertTrue(JSBridge.videoAdIsReady());
    }

    @Test
    public void aKeyNeverSavedReadsEmpty() {
        // Makes Robolectric create the lazily loaded application before StorageUtils is used.
        RuntimeEnvironment.getApplication();
        assertEquals("", StorageUtils.get("never saved"));
    }
}
