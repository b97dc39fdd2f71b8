package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Placeholder adapter for a type that refers to itself. delegate must be assigned before first
 * use.
 */
public class CyclicTypeAdapter extends DelegatingAdapter {

    public ValueAdapter delegate = null;

    public final void write(JsonSink sink, Object value) throws IOException {
        ValueAdapter adapter = delegate;
        if (adapter != null) {
            adapter.write(sink, value);
            return;
        }
        // If illegalState returns instead of throwing, write does nothing, and read and
        // getDelegate return null.
        Failures.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    public final Object read(JsonSource source) throws MalformedURLException, UnknownHostException, JsonParseFailure {
        ValueAdapter adapter = delegate;
        if (adapter != null) {
            return adapter.read(source);
        }
        Failures.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    public final ValueAdapter getDelegate() {
        ValueAdapter adapter = delegate;
        if (adapter != null) {
            return adapter;
        }
        Failures.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }
}
