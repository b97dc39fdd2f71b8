package unnamed;

/** Base of the objects a NewInstanceFactory creates. */
public abstract class TypeAdapter {
}
