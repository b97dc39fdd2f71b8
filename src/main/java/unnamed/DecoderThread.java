/*
 * Runs work on its own thread in one of two modes, fixed by which constructor was used. With a
 * ReleasableDecoder the thread calls decode() until it returns false, and an InterruptedException
 * becomes an IllegalStateException. With a Callable0 it calls call() once and ends.
 */
package unnamed;

public final class DecoderThread extends Thread {
    public final int kind;
    public final Object target;

    public DecoderThread(ReleasableDecoder decoder) {
        // The decoder thread gets a fixed name; the Callable0 thread keeps the default name from
        // Thread().
        super("ExoPlayer:SimpleDecoder");
        this.kind = 0;
        this.target = decoder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Object decoder = target;
                while (true) {
                    try {
                        if (((ReleasableDecoder) decoder).decode()) {
                        } else {
                            break;
                        }

                        continue;
                    } catch(InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }

                return;
            }
            default: {
                ((Callable0) target).call();
                return;
            }
        }
    }

    public DecoderThread(Callable0 callable) {
        super();
        this.kind = 1;
        this.target = callable;
    }
}
