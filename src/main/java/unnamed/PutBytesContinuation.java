/*
 * Continuation for the registrar's suspending putBytes call. On resume, it stores the result, sets
 * the resume flag and calls putBytes again with itself.
 */
package unnamed;

import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApi;
import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PutBytesContinuation extends ContinuationImpl {
    public CacheHostApi savedCall;
    public Object result;
    public int label;
    public final CacheHostApiRegistrar registrar;

    public PutBytesContinuation(CacheHostApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as being resumed
        this.label |= 0x80000000;
        // Each argument is null or false, so on re-entry putBytes takes its inputs from this
        // continuation.
        return this.registrar.putBytes(null, null, null, null, null, null, null, false, this);
    }
}
