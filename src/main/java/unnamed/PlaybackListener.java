/*
 * Callback that receives a playback position in milliseconds.
 */
package unnamed;

/** Hears a playback source's position. */
public interface PlaybackListener {
    void onPosition(long positionMs);
}
