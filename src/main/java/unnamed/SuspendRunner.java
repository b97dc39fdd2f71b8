/*
 * Two suspending entry points, each with a static bridge that forwards the continuation unchanged,
 * so code holding only the interface and a continuation can resume either step.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Owner of two suspending steps: ProcessContinuation resumes process and ResumableContinuation
 * resumes resumeWork.
 */
public interface SuspendRunner {
    Object process(Continuation continuation);

    Object resumeWork(Continuation continuation);

    static Object runSuspend(SuspendRunner runner, Continuation continuation) {
        return runner.process(continuation);
    }

    static Object resume(SuspendRunner runner, Continuation continuation) {
        return runner.resumeWork(continuation);
    }
}
