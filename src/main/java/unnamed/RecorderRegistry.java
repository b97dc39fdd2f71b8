/*
 * Holds shared mutable state with no locking: the recorders by id, an id counter starting at 1,
 * and the attach-time context and messenger.
 */
package unnamed;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

/** The recorders by id; context and messenger are set when the plugin attaches. */
public final class RecorderRegistry {
    public final Map<Long, Recorder> recorders = new HashMap<>();
    public long nextId = 1;
    public Context context;
    public BinaryMessenger messenger;
}
