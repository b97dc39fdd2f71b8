/*
 * Coroutine state for the plugin's suspending create call: savedIndex and savedContext carry
 * values across suspension, and on resumption it stores the result, sets the sign bit of label and
 * calls create again with itself.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class ContextCreateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int savedIndex;
    public Context savedContext;
    public Object result;
    public int label;
    public final TorsaVanVideoPlayerPlugin plugin;

    public ContextCreateContinuation(TorsaVanVideoPlayerPlugin plugin, Continuation continuation) {
        super(continuation);
        this.plugin = plugin;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.plugin.create(this);
    }
}
