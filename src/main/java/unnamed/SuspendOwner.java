/*
 * Declares the single entry point that a suspended step is re-entered through.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of a suspending step; SuspendOwnerContinuation resumes it through runSuspend. */
public interface SuspendOwner {
    Object runSuspend(Object argument, Continuation continuation);
}
