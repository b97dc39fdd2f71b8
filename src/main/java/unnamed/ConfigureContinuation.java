/*
 * Holds the resume state of a suspended call to CacheHostApiRegistrar.configure. invokeSuspend
 * stores the result, sets the sign bit of label and calls configure again with itself as the
 * continuation. This lets the registrar tell a resumed call from a fresh one.
 */
package unnamed;

import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigureContinuation extends ContinuationImpl {
    public final CacheHostApiRegistrar registrar;
    public int label;
    public Object result;

    public ConfigureContinuation(CacheHostApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resuming.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.configure(null, this);
    }
}
