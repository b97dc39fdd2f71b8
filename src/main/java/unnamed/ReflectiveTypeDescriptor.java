package unnamed;

public final class ReflectiveTypeDescriptor extends BaseReflection implements Callable0 {
    
    @Override
    public final Object call() {
        Object valueToUse = this.target;
        return valueToUse.getClass().getSimpleName();
    }

    @Override
    public final Descriptor getDescriptor() {
        return this;
    }

    public ReflectiveTypeDescriptor(Object memb, Class ctx, String refType, String rv) {
        super(memb, ctx, refType, rv);
    }
}
