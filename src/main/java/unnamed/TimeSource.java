/*
 * Single method returning the current time in milliseconds.
 */
package unnamed;

/** A clock. */
public interface TimeSource {
    long currentTimeMillis();
}
