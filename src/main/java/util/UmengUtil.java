/*
 * Keeps a context in a static field through init and logs the device model, device name, brand and
 * Android release under the MyNative tag.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class UmengUtil {
    public static final String TAG = "MyNative";
    private static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    private static final String channel = "jrtt";
    private static Context context;
    private static UmengUtil _Ins;
    public static UmengUtil getIns(){
        if (_Ins==null){
            _Ins = new UmengUtil();
        }
        return _Ins;
    }
    /**
     * init is static, so it works without getIns; each call replaces the stored context.
     */
    public static void init(Context mcontext) {
        context = mcontext;
        Log.e(TAG, "手机信息:" + Build.MODEL + "  DEVICE:" + Build.DEVICE+" BRAND:" + Build.BRAND +" RELEASE:"+ Build.VERSION.RELEASE);
    }
}
