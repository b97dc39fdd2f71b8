/*
 * Builds two-entry maps keyed status and description. Also holds a static WeakHashMap whose keys
 * can be dropped once nothing else references them.
 */
package unnamed;

import java.util.HashMap;
import java.util.WeakHashMap;

public abstract class ResponseUtils {
    public static final WeakHashMap instances = new WeakHashMap();

    public static HashMap buildStatusMap(String status, String description) {
        HashMap map = new HashMap();
        map.put("status", status);
        map.put("description", description);
        return map;
    }
}
