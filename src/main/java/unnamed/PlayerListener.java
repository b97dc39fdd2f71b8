/*
 * Callback told when the player's video size changes.
 */
package unnamed;

/** Hears player changes. */
public interface PlayerListener {
    void onVideoSizeChanged(VideoSize videoSize);
}
