/*
 * Static registries shared by every caller, each mapping a name to its list of registrations;
 * LinkedHashMap keeps the names in insertion order. LinkedHashMap is not thread-safe, so every
 * read or write must hold that map's lock.
 */
package unnamed;

import com.ralnelia.xue_hua_navite_cache_manager.CacheHostApiRegistrar;
import com.ralnelia.xue_hua_navite_clipboard.ClipboardHostApiRegistrar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Pigeon instance lists per name; each map is also the lock its users synchronize on. */
public final class InstanceRegistry {
    /**
     * The private constructor prevents instances; only the static maps are used.
     */
    private InstanceRegistry() {}

    /** Cache host API registrations. */
    public static final Map<String, List<CacheHostApiRegistrar>> registrars = new LinkedHashMap<>();
    /** Cache progress Flutter API registrations. */
    public static final Map<String, List<CacheProgressApiRegistration>> instances = new LinkedHashMap<>();
    /** Clipboard host API registrations. */
    public static final Map<String, List<ClipboardHostApiRegistrar>> hostRegistrations = new LinkedHashMap<>();
    /** Clipboard Flutter API registrations. */
    public static final Map<String, List<FlutterApiRegistration>> flutterRegistrations = new LinkedHashMap<>();
}
