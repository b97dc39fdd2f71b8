/*
 * Supplies the first value for a lazy holder. Every invoke with kind 2 builds a fresh ApiCodec,
 * and any other kind throws IllegalStateException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Initializers of lazy values, selected by kind: 2 makes the audio player's codec. */
public final class LazyInitializer implements Function0<Object> {
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2:
                return new ApiCodec();
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
