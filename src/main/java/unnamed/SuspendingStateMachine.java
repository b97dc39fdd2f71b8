/*
 * Declares one call taking a receiver and the continuation that carries saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function re-entered with its continuation. */
public interface SuspendingStateMachine {
    Object invoke(Object receiver, Continuation<?> continuation);
}
