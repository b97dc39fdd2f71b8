package unnamed;

/** A class reference. */
public final class TypeToken {
    public final Class type;

    public TypeToken(Class type) {
        this.type = type;
    }
}
