/*
 * Re-enters its owner after a suspension: invokeSuspend stores the value it is resumed with, then
 * calls runSuspend with a null argument and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class SuspendOwnerContinuation extends ContinuationImpl {
    public int stateLabel;
    public final SuspendOwner owner;
    public Job pending;
    public Object lastResult;
    public boolean started;

    public SuspendOwnerContinuation(SuspendOwner suspendOwner, Continuation continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sets the sign bit, the Kotlin coroutine marker that this continuation is being resumed;
        // the lower bits keep the saved step.
        this.stateLabel |= Integer.MIN_VALUE;
        return owner.runSuspend(null, this);
    }
}
