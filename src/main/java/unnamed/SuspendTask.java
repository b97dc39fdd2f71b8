/*
 * Single suspending entry point that its continuation re-enters on resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending task; SuspendTaskContinuation resumes it through execute. */
public interface SuspendTask {
    Object execute(Continuation continuation);
}
