/*
 * Keeps the format waiting to be reported in a mutable field; subclasses can extend the class.
 */
package unnamed;

/** Collects playback metrics; keeps the video format waiting to be reported. */
public class PlaybackMetricsListener {
    public KindedPair pendingFormat;
}
