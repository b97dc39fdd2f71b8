package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public int stateLabel;
    public final SuspendOwner owner;
    public JobHandle pending;
    public Object lastResult;
    public boolean started;

    public SuspendContinuation2(SuspendOwner suspendOwner, ContinuationBase continuation2) {
        super(continuation2);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        return owner.runSuspend(null, this);
    }
}
