/*
 * Wraps a single child source node and hands on that child's timeline, item and fixed-timeline
 * flag. Preparing creates a new handler and calls restart, which by default prepares the owner as
 * the only child through prepareChild. Child period ids go through the overridable transform,
 * while indices and times pass through unchanged. Each timeline change reported for the child goes
 * to the abstract onComplete.
 */
package unnamed;

public abstract class AbstractUnitNode extends CompositeSourceBase {
    public final SourceNode owner;

    public AbstractUnitNode(SourceNode owner) {
        this.owner = owner;
    }

    public final TimelineData getTimeline() {
        return owner.getTimeline();
    }

    public final ItemInfo getItem() {
        return owner.getItem();
    }

    public final boolean hasFixedTimeline() {
        return owner.hasFixedTimeline();
    }

    /**
     * The base keeps the listener for the children. A fresh handler is created, then restart
     * prepares owner as the only child.
     */
    public final void prepareSource(DataListener listener) {
        handler = Handlers.create(null);
        restart();
    }

    public abstract void onComplete(TimelineData timeline);

    /**
     * Returns the id unchanged by default; a subclass overrides this to rewrite the period ids
     * that mapChildId returns.
     */
    public PeriodId transform(PeriodId periodId) {
        return periodId;
    }

    public final PeriodId mapChildId(Object unused, PeriodId periodId) {
        return transform(periodId);
    }

    /**
     * The source argument is ignored, since owner is the only child this node prepares.
     */
    public final void onChildTimelineChanged(Object unused, SourceNode source, TimelineData timeline) {
        onComplete(timeline);
    }

    public final int mapChildIndex(int index, Object unused) {
        return index;
    }

    public final long mapChildTime(long time, Object unused) {
        return time;
    }

    public final void runWithDefault() {
        prepareChild(null, owner);
    }

    public void restart() {
        runWithDefault();
    }

}
