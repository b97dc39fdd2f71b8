package unnamed;

public final class ResumableContinuation extends ContinuationBase {
    public JobHandle job;
    public int label;
    public final SuspendRunner owner;
    public Object result;

    public ResumableContinuation(SuspendRunner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return SuspendRunner.resume(this.owner, this);
    }
}
