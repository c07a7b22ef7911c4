// Stand-in for the LayaAir engine's host interface (outside code that no registry serves): what the
// stand-in engine asks of the app that hosts it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** The folder where the engine keeps the game's local files. */
    String getCacheDir();
}
