/*
 * Stores each resume value in result, then re-enters the task's execute with this same
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendTaskContinuation extends ContinuationImpl {
  public final SuspendTask host;
  public int state;
  public Object result;

  public SuspendTaskContinuation(SuspendTask suspendTask, Continuation continuation) {
    super(continuation);
    this.host = suspendTask;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption; the lower bits still hold the saved step.
    this.state |= Integer.MIN_VALUE;
    return this.host.execute(this);
  }
}
