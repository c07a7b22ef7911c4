// Stand-in for the LayaAir engine's JS bridge (outside code that no registry serves). No script
// engine runs here: each script the app sends to the game is logged under the tag "ConchJNI".
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
