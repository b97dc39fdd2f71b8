package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending task; SuspendContinuation3 resumes it through execute. */
public interface SuspendTask {
    Object execute(Continuation continuation);
}
