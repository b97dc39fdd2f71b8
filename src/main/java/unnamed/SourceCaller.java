/*
 * Callback that receives each timeline a prepared source produces, together with that source.
 */
package unnamed;

/** Hears the timelines a prepared source produces. */
public interface SourceCaller {
    void onSourceInfoRefreshed(SourceNode source, TimelineData timeline);
}
