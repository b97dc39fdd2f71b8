/*
 * A continuation frame for DataStoreBackend.setBool that stores the resumed result and calls
 * setBool again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetBoolContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DataStoreBackend owner;

    public SetBoolContinuation(DataStoreBackend suspendSource, Continuation continuation) {

        super(continuation);
        this.owner = suspendSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Setting the sign bit of label marks this call as a resumption of this frame, which
        // setBool reads from label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.setBool(null, false, null, this);
    }
}
