/*
 * A single-method contract; decode may block and throws InterruptedException when interrupted.
 */
package unnamed;

/** Runs one decode step; false once released. */
public interface ReleasableDecoder {
    boolean decode() throws InterruptedException;
}
