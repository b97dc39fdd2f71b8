/*
 * Builds an explicit intent for CallForegroundService with the start action and the caller name
 * and call type as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import com.ralnelia.nice.CallForegroundService;

/** CallForegroundService's companion: starts the service with its start action and extras. */
public final class ForegroundServiceCompanion {
    public static void start(Context context, String callerName, String callType) {
        Intent intent = new Intent(context, CallForegroundService.class);
        intent.setAction("com.ralnelia.nice.action.START_CALL_SERVICE");
        intent.putExtra("caller_name", callerName);
        intent.putExtra("call_type", callType);
        // ContextCompat uses startForegroundService on API 26 and later and startService on
        // earlier versions.
        ContextCompat.startForegroundService(context, intent);
    }
}
