/*
 * Stores a receiver together with the owner class, name and signature of a callable, all immutable
 * after construction, and serves as its own Descriptor.
 */
package unnamed;

/** A callable reference bound to a receiver: target, with its owner class, name and signature. */
public abstract class BaseReflection implements Descriptor {
    public final Object target;
    public final Class owner;
    public final String name;
    public final String signature;

    public BaseReflection(Object target, Class owner, String name, String signature) {
        this.target = target;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    /**
     * Returns itself, since every instance already is a Descriptor.
     */
    public Descriptor getDescriptor() {
        return this;
    }
}
