/*
 * Coroutine continuation for the registrar's suspending getBool. On resume it stores the result
 * and calls getBool again with itself, so the suspended call continues from its saved label.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetBoolContinuation extends ContinuationImpl {
    public final SharedPreferencesAsyncApiRegistrar registrar;
    public int label;
    public Object result;

    public GetBoolContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object objResult) {
        this.result = objResult;
        // The high bit of label tells getBool that it is being resumed rather than started afresh.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.getBool(null, null, this);
    }
}
