package unnamed;

/** Base of the objects an AdapterFactory creates. */
public abstract class TypeAdapter {
}
