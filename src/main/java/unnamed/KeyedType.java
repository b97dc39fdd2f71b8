package unnamed;

/** A type wrapped as a key (a class reference without Kotlin reflection). */
public interface KeyedType {
}
