/*
 * Holds only the int kind set in its constructor.
 */
package unnamed;

public final class MessageCallbacks {
    public final int kind;

    public MessageCallbacks(int kind) {
        this.kind = kind;
    }
}
