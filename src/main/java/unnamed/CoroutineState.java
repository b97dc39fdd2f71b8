/*
 * Continuation for a suspended call to SystemFileSystem_jvmKt.list; on resume it saves the value,
 * sets the sign bit of label, and re-enters list with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineState extends ContinuationImpl {
    public Throwable exception;
    public Object result;
    public int label;

    public CoroutineState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return SystemFileSystem_jvmKt.list(null, null, null, this);
    }
}
