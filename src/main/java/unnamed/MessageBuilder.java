/*
 * Builds a message by copying fields from other messages onto a fresh instance through reflection.
 * build returns that same instance, so mergeFrom calls made after build still change it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

/** Builds a message: instance starts as a new instance of defaultInstance's type. */
public class MessageBuilder {
    public final GeneratedMessageBase defaultInstance;
    public GeneratedMessageBase instance;

    public MessageBuilder(GeneratedMessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessageBase) defaultInstance.dynamicMethod(4, null);
    }

    /** Copies into instance every field of other that differs from the default instance. */
    public MessageBuilder mergeFrom(GeneratedMessageBase other) {
        try {
            // Only fields declared on the default instance's own class are visited; superclass
            // fields are not copied.
            for (Field field : defaultInstance.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(other);
                // A field equal to its default is skipped, so a merge never resets a field that an
                // earlier merge set.
                if (!Objects.equals(value, field.get(defaultInstance))) {
                    field.set(instance, value instanceof ItemList ? ((ItemList) value).grow(((ItemList) value).size()) : value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public GeneratedMessageBase build() {
        return instance;
    }
}
