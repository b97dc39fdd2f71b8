/*
 * Template for sources built from children. The final prepareSource stores caller and listener
 * before calling the abstract one-argument form, so subclasses can already call prepareChild
 * there. prepareChild gives each child a caller lambda that forwards the child's timeline with its
 * id to onChildTimelineChanged.
 */
package unnamed;

import android.os.Handler;

/** Base of a source made of child sources: prepares each child and hears its timeline changes. */
public abstract class CompositeSourceBase implements SourceNode {
    public Handler handler;
    public SourceCaller caller;
    public DataListener listener;

    @Override
    public final void prepareSource(SourceCaller caller, DataListener listener) {
        this.caller = caller;
        this.listener = listener;
        prepareSource(listener);
    }

    public abstract void prepareSource(DataListener listener);

    public abstract void onChildTimelineChanged(Object id, SourceNode source, TimelineData timeline);

    /** Reports this source's timeline to its caller. */
    public final void refreshSourceInfo(TimelineData timeline) {
        // Before prepareSource has run, caller is null and the report is dropped.
        if (caller != null) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    public final void prepareChild(Object id, SourceNode child) {
        child.prepareSource((source, timeline) -> onChildTimelineChanged(id, source, timeline), listener);
    }
}
