package unnamed;

/** A described callable, such as a bound property reference. */
public interface Descriptor {
}
