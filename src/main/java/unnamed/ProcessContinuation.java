package unnamed;

public final class ProcessContinuation extends ContinuationBase {
   public int spilledInt;
   public final SuspendRunner flags;
   public Object result;
   public int flags2;

   public ProcessContinuation(SuspendRunner fu, ContinuationBase continuation) {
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
