package unnamed;

import com.ralnelia.xue_hua_navite_clipboard.ClipboardHostApiRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pigeon's registered instances by instance name; each map is also its own lock. */
public final class InstanceRegistry {
    public static final Map<String, List<ClipboardHostApiRegistrar>> hostRegistrations = new HashMap<>();
    public static final Map<String, List<FlutterApiRegistration>> flutterRegistrations = new HashMap<>();
}
