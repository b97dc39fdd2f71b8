/*
 * Checked exception carrying only a message; callers must declare or catch it.
 */
package unnamed;

public class ChunkException extends Exception {
    public ChunkException(String message) {
        super(message);
    }
}
