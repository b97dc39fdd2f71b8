/*
 * A static concurrent map lets any message class's default instance be registered and looked up.
 * Each message answers runtime requests through its single dynamicMethod switch.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the protobuf-lite messages. dynamicMethod answers the runtime's requests, numbered as
 * MethodToInvoke's ordinal plus one: 1 get and 2 set the memoized initialization state, 3 the
 * schema info, 4 a new instance, 5 a new builder, 6 the default instance, 7 the parser.
 */
public abstract class GeneratedMessageBase {
    private static final ConcurrentHashMap<Class, GeneratedMessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class type, GeneratedMessageBase defaultInstance) {
        // Registering the same class again replaces its earlier default instance.
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** The default instance registered for type, or null. */
    public static GeneratedMessageBase getDefaultInstance(Class type) {
        return DEFAULT_INSTANCES.get(type);
    }

    public abstract Object dynamicMethod(int method, GeneratedMessageBase argument);

    public final MessageBuilder newBuilderInstance() {
        // Code 5 requests a new builder, so every subclass must return a MessageBuilder for it or
        // this cast fails.
        return (MessageBuilder) dynamicMethod(5, null);
    }
}
