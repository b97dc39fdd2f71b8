package com.torsavan.xue_hua_media_info_android;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Chaves por engine para as sessões.
 *
 * <p>Usa o id do engine obtido por reflexão quando o método é encontrado em runtime e o id é
 * diferente de zero; caso contrário, cai para uma chave sintética negativa por messenger.
 */
  final class MessagesPigeonEngineKeys {
    public static final long NO_KEY = Long.MIN_VALUE;

  private MessagesPigeonEngineKeys() {}
  public static final MessagesPigeonEngineKeys INSTANCE = new MessagesPigeonEngineKeys();

  private static final Lazy engineIdMethod = LazyKt.lazy(MessagesPigeonEngineKeys::findEngineIdMethod);
  private static final WeakHashMap<Object, Long> messengerKeys = new WeakHashMap<>();
  private static final WeakHashMap<FlutterPluginBinding, Long> bindingKeys = new WeakHashMap<>();

    private static long nextSyntheticKey = -1L;

  /**
   * A null result sends every FlutterPluginBinding to its messenger key.
   */
  private static Method findEngineIdMethod() {
    try {
        // Engine id getter, looked up by name at runtime.
        return FlutterPluginBinding.class.getMethod("getEngineId");
      } catch (Exception e) {
    return null;
      }
    }

  private static Method getEngineIdMethod() {
    return (Method) engineIdMethod.getValue();
  }

  private static long computeKey(final FlutterPluginBinding binding) {
    final Method method = getEngineIdMethod();
    if (method != null) {
        try {
        final Object value = method.invoke(binding);
        // Null or zero counts as no id. A failed call, including a non-Long result, also falls
        // back to the messenger key.
        final long engineId = value != null ? (Long) value : 0L;
        if (engineId != 0L) {
        return engineId;
          }
      } catch (Exception e) {
        // fallback
        }
    }
        final Object messenger = binding.getBinaryMessenger();
    // This re-enters the class monitor already held by keyOf; Java monitors are reentrant.
    return keyOfMessenger(messenger);
  }

  public static synchronized long keyOf(final FlutterEngine engine) {
    final long engineId = engine.getEngineId();
    if (engineId == 0L) {
        final Object messenger = engine.getDartExecutor();
        return keyOfMessenger(messenger);
    }
    // A real engine id also becomes the key of its messenger.
    messengerKeys.put(engine.getDartExecutor(), engineId);
    return engineId;
  }

  /**
   * The key is computed once per binding object. Weak keys drop entries once the binding is
   * otherwise unreachable.
   */
  public static synchronized long keyOf(final FlutterPluginBinding binding) {
    Long key;
    // Cached per binding object.
    key = bindingKeys.get(binding);
    if (key == null) {
      key = computeKey(binding);
      bindingKeys.put(binding, key);
    }
    return key;
  }

  private static synchronized long keyOfMessenger(final Object messenger) {
    Long key;
    key = messengerKeys.get(messenger);
    // New messengers get -1, -2, -3 in first-seen order and keep that key while mapped.
    if (key == null) {
      key = MessagesPigeonEngineKeys.nextSyntheticKey;
      MessagesPigeonEngineKeys.nextSyntheticKey -= 1;
      messengerKeys.put(messenger, key);
    }
    return key;
  }
}
