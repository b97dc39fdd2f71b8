/*
 * Reports a playback position and whether the source is live, and holds a replaceable listener.
 */
package unnamed;

public interface PlaybackSource {
    public default boolean isLive() {
        return false;
    }

    public void setListener(PlaybackListener playbackListener);

    public PlaybackListener getCurrent();

    public long getPositionMs();
}
