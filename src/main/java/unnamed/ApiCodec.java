/*
 * Serialises channel messages between Dart and the host. Without an instance manager it behaves
 * exactly like the standard codec. With one, any value the standard codec cannot encode travels as
 * a marker byte followed by a numeric identifier. On reading, that identifier is turned back into
 * the live object.
 */
package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * A Pigeon codec. The audio player's (no instance manager) sends only standard values; the
 * WebView plugin's sends native objects as type 128 plus their instance identifier, adding objects
 * not yet known as host-created instances.
 */
public final class ApiCodec extends StandardMessageCodec {
    public final InstanceManager instanceManager;

    public ApiCodec() {
        this(null);
    }

    public ApiCodec(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (instanceManager == null || value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[] || value instanceof int[] || value instanceof long[]
                || value instanceof double[] || value instanceof List || value instanceof Map) {
            super.writeValue(stream, value);
            return;
        }
        // The marker is written first, and the identifier after it is encoded by the standard
        // codec. readValueOfType relies on this exact order.
        stream.write(128);
        super.writeValue(stream, instanceManager.addHostCreatedInstance(value));
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        // The type arrives as a signed byte, so 128 reads as -128. Masking with 0xFF restores 128
        // before the comparison. The next value must be a number, or the cast fails.
        if (instanceManager != null && (type & 0xFF) == 128) {
            return instanceManager.findInstance(((Number) readValue(buffer)).longValue());
        }
        return super.readValueOfType(type, buffer);
    }
}
