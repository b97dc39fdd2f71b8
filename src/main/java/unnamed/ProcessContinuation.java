/*
 * A continuation for a SuspendRunner suspend call. On resume it stores the result, sets the top
 * bit of label, and calls runSuspend again with itself so the function carries on from its saved
 * state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
   /**
    * Holds an int across a suspension point, so it survives between the calls to runSuspend.
    */
   public int spilledInt;
   public final SuspendRunner owner;
   public Object result;
   public int label;

   public ProcessContinuation(SuspendRunner owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit lets the re-entered function tell a resumption from a fresh call before it
      // clears the bit.
      this.label |= Integer.MIN_VALUE;
      return SuspendRunner.runSuspend(this.owner, this);
   }
}
