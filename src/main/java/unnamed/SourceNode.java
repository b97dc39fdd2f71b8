/*
 * Media source contract: read its timeline and item, and prepare it with a caller that hears its
 * timelines.
 */
package unnamed;

/** A media source: its timeline, item and preparation. */
public interface SourceNode {
    TimelineData getTimeline();

    ItemInfo getItem();

    boolean hasFixedTimeline();

    /** Prepares the source; caller hears each timeline it produces. */
    void prepareSource(SourceCaller caller, DataListener listener);
}
