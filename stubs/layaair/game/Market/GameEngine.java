// Stand-in for the LayaAir game engine (outside code that no registry serves). It renders nothing
// and runs no script: it keeps its options and host, makes a plain view, and logs its lifecycle.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy proxy;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        if ("true".equals(options.get("localize"))) {
            File localFiles = new File(proxy.getCacheDir());
            localFiles.mkdirs();
            Log.i(TAG, "local files in " + localFiles);
        }
        view = new View(context);
        Log.i(TAG, "init " + options.get("gameUrl") + " threadMode=" + threadMode);
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
