package unnamed;

import io.flutter.plugin.common.StandardMessageCodec;

/** The audio player's Pigeon codec: only standard values travel. */
public final class ApiCodec extends StandardMessageCodec {
}
