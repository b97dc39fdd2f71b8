package unnamed;

import kotlin.reflect.KClass;

/** Creates instances of classes. */
public interface ViewModelFactory {
    TypeAdapter create(Class cls);

    TypeAdapter createWithContext(Class cls, AdapterContext context);

    TypeAdapter createFromToken(KClass token, AdapterContext context);
}
