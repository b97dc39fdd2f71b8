/*
 * Continuation frame for the owner's suspending invoke, keeping its label, saved receiver,
 * argument, helper and last result between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
  public Object result;
  public final SuspendingStateMachine owner;
  public int label;
  public Object savedReceiver;
  public Object savedArgument;
  public SuspendHelper helper;

  public SuspendContinuation(SuspendingStateMachine owner, Continuation<Object> completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label, then re-enters owner.invoke with this same frame, so the call can
    // continue from the saved state.
    this.label |= 0x80000000;
    return this.owner.invoke(null, this);
  }
}
