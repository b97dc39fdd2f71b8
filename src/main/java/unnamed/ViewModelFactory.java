package unnamed;

/** Creates instances of classes. */
public interface ViewModelFactory {
    TypeAdapter create(Class cls);

    TypeAdapter createWithContext(Class cls, AdapterContext context);

    TypeAdapter createFromToken(ClassReference token, AdapterContext context);
}
