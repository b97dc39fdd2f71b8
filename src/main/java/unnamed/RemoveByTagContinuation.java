/*
 * Coroutine state for the registrar's suspending removeByTag: on resumption it stores the result,
 * sets the sign bit of label and calls removeByTag again with a null first argument and itself.
 */
package unnamed;

import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveByTagContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CacheHostApiRegistrar registrar;

    public RemoveByTagContinuation(CacheHostApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.registrar.removeByTag(null, this);
    }
}
