/*
 * A StandardMessageCodec subclass that carries an int kind and adds no encoding of its own.
 */
package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

/** The plain Pigeon codec, used to rebuild a channel only to clear its handler. */
public final class PlainPigeonCodec extends StandardMessageCodec {
    public final int kind;

    public PlainPigeonCodec(int kind) {
        this.kind = kind;
    }
}
