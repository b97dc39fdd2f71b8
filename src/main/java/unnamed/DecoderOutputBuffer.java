/*
 * Reusable output slot; clear drops flags and shouldSkip but keeps timeUs, and addFlags ORs bits
 * in so earlier flags stay set.
 */
package unnamed;

/** Output of a decoder; release gives it back to its decoder. */
public abstract class DecoderOutputBuffer {
    public int flags;
    public long timeUs;
    public boolean shouldSkip;

    public final void addFlags(int flag) {
        flags |= flag;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void clear() {
        flags = 0;
        shouldSkip = false;
    }

    public abstract void release();
}
