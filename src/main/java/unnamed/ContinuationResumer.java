/*
 * Bridges a callback into a coroutine: complete passes result straight to resumeWith, and Kotlin
 * throws if the same continuation is resumed twice.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Resumes a continuation with the result it is completed with. */
public final class ContinuationResumer implements PigeonResultCallback {
    public final Continuation<Object> continuation;
    public final int kind;

    @SuppressWarnings("unchecked")
    public ContinuationResumer(Continuation<?> continuation, int kind) {
        this.continuation = (Continuation<Object>) continuation;
        this.kind = kind;
    }

    @Override
    public void complete(Object result) {
        continuation.resumeWith(result);
    }
}
