package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
   public int spilledInt;
   public final SuspendRunner flags;
   public Object result;
   public int flags2;

   public ProcessContinuation(SuspendRunner fu, Continuation continuation) {
      super(continuation);
      this.flags = fu;
   }

   @Override
   public final Object invokeSuspend(Object ex) {
      this.result = ex;
      this.flags2 |= Integer.MIN_VALUE;
      return SuspendRunner.runSuspend(this.flags, this);
   }
}
