/*
 * A continuation for DataStoreBackend.setInt. On resume it stores the result, sets the top bit of
 * label, and calls setInt again with null, 0 and itself so the function carries on.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetIntContinuation extends ContinuationImpl {
   public final DataStoreBackend source;
   public Object result;
   public int label;

   public SetIntContinuation(DataStoreBackend source, Continuation continuation) {
      super(continuation);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Only the continuation matters here, so the other arguments are passed as null and 0.
      return this.source.setInt(null, 0L, null, this);
   }
}
