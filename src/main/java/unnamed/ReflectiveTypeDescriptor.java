/*
 * A reflection callable bound to a target. Calling it returns the simple class name of the
 * target's runtime class, and it is its own descriptor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ReflectiveTypeDescriptor extends BaseReflection implements Function0 {
    
    @Override
    public final Object invoke() {
        Object valueToUse = this.target;
        // The name comes from the runtime class, so a subclass instance gives the subclass name.
        return valueToUse.getClass().getSimpleName();
    }

    @Override
    public final Descriptor getDescriptor() {
        return this;
    }

    public ReflectiveTypeDescriptor(Object target, Class owner, String name, String signature) {
        super(target, owner, name, signature);
    }
}
