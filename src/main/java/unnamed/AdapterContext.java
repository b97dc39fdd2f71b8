package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra values passed to a factory when it creates an object. */
public final class AdapterContext {
    public final Map values = new LinkedHashMap<>();

    public AdapterContext(int unused) {
    }
}
