// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.platform.PlatformViewsController.
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.MessageCodec;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Holds the engine's view factories and creates platform views as Dart would ask for them. */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        synchronized (factories) {
            if (factories.containsKey(viewTypeId)) {
                return false;
            }
            factories.put(viewTypeId, factory);
            return true;
        }
    };

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /**
     * Stand-in only: what Dart's request to create a view does. Looks up the factory for viewType,
     * sends args through the factory's create-args codec (encode, then decode, as they would travel
     * from Dart) and returns the factory's view.
     */
    @SuppressWarnings("unchecked")
    public PlatformView createView(Context context, String viewType, int id, Object args) {
        PlatformViewFactory factory;
        synchronized (factories) {
            factory = factories.get(viewType);
        }
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        Object createArgs = args;
        // Flutter's embedding only decodes the bytes Dart already encoded, whereas this stub runs
        // both steps on args, so create receives the codec's round trip of args rather than the
        // object passed in.
        if (codec != null && args != null) {
            ByteBuffer encoded = codec.encodeMessage(args);
            if (encoded != null && encoded.position() > 0) {
                encoded.flip();
            }
            createArgs = codec.decodeMessage(encoded);
        }
        return factory.create(context, id, createArgs);
    }
}
