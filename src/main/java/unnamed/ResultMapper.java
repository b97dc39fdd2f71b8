/*
 * A single untyped function from Object to Object, so callers must cast its result.
 */
package unnamed;

/** A function run by the event store, e.g. inside a transaction. */
public interface ResultMapper {
    Object apply(Object input);
}
