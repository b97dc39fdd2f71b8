/*
 * Carries the state of a suspended SuspendRunner.resume call between resumptions. When resumed,
 * invokeSuspend stores the incoming result and re-enters SuspendRunner.resume with this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class ResumableContinuation extends ContinuationImpl {
    public Job job;
    public int label;
    public final SuspendRunner owner;
    public Object result;

    public ResumableContinuation(SuspendRunner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and leaves the lower 31 bits of label as they were.
        this.label |= 0x80000000;
        return SuspendRunner.resume(this.owner, this);
    }
}
