/*
 * Answers the engine's requests to its host from the Activity given at construction; the only
 * request handled here is for the cache folder, which is derived from that Activity's files
 * directory.
 */
package demo;

import android.app.Activity;

import java.io.File;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The app's side of the game engine: answers what the engine asks of its host from the Activity
 * that hosts it.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    /**
     * The game's local files (the engine's "localize" option) live under the app's files folder.
     */
    @Override
    public String getCacheDir() {
        // Only the path is built; the folder is not created here.
        return new File(mActivity.getFilesDir(), "localize").getPath();
    }
}
