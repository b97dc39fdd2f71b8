/*
 * Stands in for a Gson TypeAdapter while a cyclic type dependency is still being resolved. The
 * real adapter is assigned to delegate later, and write, read and getSerializationDelegate all
 * forward to it. Until delegate is set, each of these three calls goes to Failures.illegalState
 * instead of doing any work.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CyclicTypeAdapter extends SerializationDelegatingTypeAdapter {

    /**
     * Must be assigned before the first read, write or getSerializationDelegate call; it stays
     * null until then.
     */
    public TypeAdapter delegate = null;

    public final void write(JsonWriter sink, Object value) throws IOException {
        TypeAdapter adapter = delegate;
        if (adapter != null) {
            adapter.write(sink, value);
            return;
        }
        Failures.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    public final Object read(JsonReader source) throws IOException {
        TypeAdapter adapter = delegate;
        if (adapter != null) {
            return adapter.read(source);
        }
        Failures.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    public final TypeAdapter getSerializationDelegate() {
        TypeAdapter adapter = delegate;
        if (adapter != null) {
            return adapter;
        }
        Failures.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }
}
