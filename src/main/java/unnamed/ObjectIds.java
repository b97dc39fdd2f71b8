/*
 * Gives Flutter engines and plugin bindings long ids: an engine's own nonzero id where one exists,
 * else a negative counter id recorded per key object in a weak map. A binding resolves once
 * through a reflective getEngineId lookup. If that yields nothing, it gets a counter id keyed on
 * its binary messenger, and the result is cached per binding.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Allocates stable ids for objects, caching them in weak maps. */
public final class ObjectIds {
    public static final ObjectIds INSTANCE = new ObjectIds();
    /**
     * Looked up once on first use; null when the binding class has no getEngineId, which sends
     * every binding to the counter.
     */
    public static final Lazy<Method> engineIdGetter = LazyKt.lazy(() -> {
        try {
            return FlutterPlugin.FlutterPluginBinding.class.getMethod("getEngineId");
        } catch (NoSuchMethodException e) {
            return null;
        }
    });
    public static final WeakHashMap idsByObject = new WeakHashMap();
    public static final WeakHashMap cachedIds = new WeakHashMap();
    /**
     * Counts down from -1, so counter ids run -1, -2 and so on, never 0.
     */
    public static long nextId = -1;

    /**
     * An id of 0 means the engine has none, so the handle gets a counter id. Otherwise the
     * engine's id is recorded for its handle, and later assignId(handle) calls return it.
     */
    public static synchronized long idOfSource(FlutterEngine engine) {
        if (engine.getEngineId() == 0L) {
            Object handle = engine.getDartExecutor();
            return INSTANCE.assignId(handle);
        }
        idsByObject.put(engine.getDartExecutor(), Long.valueOf(engine.getEngineId()));
        return engine.getEngineId();
    }

    public static synchronized long resolveId(FlutterPlugin.FlutterPluginBinding binding) {
        Object value = cachedIds.get(binding);
        if (value == null) {
            ObjectIds outer = INSTANCE;
            Method method = engineIdGetter.getValue();
            long id = 0;
            boolean ok = false;
            if (method != null) {
                try {
                    Object raw = method.invoke(binding, new Object[0]);
                    // A null or non-Long result throws here and, like a failed invoke or an id of
                    // 0, falls back to the counter.
                    id = ((Long) raw).longValue();
                    if (id != 0) {
                        ok = true;
                    }
                } catch (Exception ignored) {
                    // fall through to identity-based assignment
                }
            }
            if (!ok) {
                Object messenger = binding.getBinaryMessenger();
                id = outer.assignId(messenger);
            }
            value = Long.valueOf(id);
            // Caching per binding means the reflective call runs at most once for each binding.
            cachedIds.put(binding, value);
        }
        return ((Number) value).longValue();
    }

    public synchronized long assignId(Object obj) {
        Object value = idsByObject.get(obj);
        if (value == null) {
            long id = nextId;
            // With nextId at -1, the object gets -1 and nextId becomes -2; a repeat call returns
            // the stored -1.
            nextId = id - 1;
            value = Long.valueOf(id);
            idsByObject.put(obj, value);
        }
        return ((Number) value).longValue();
    }
}
