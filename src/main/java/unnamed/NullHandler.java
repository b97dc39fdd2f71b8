package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

/** The plain Pigeon codec, used to rebuild a channel only to clear its handler. */
public final class NullHandler extends StandardMessageCodec {
    public final int kind;

    public NullHandler(int kind) {
        this.kind = kind;
    }
}
