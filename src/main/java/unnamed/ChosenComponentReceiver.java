/*
 * Broadcast receiver that reads the chosen ComponentName from the intent and stores its flattened
 * string in the owning plugin's pendingActivityType; a null intent or missing extra leaves the
 * field as it was.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Records the component chosen in the system share sheet. */
public final class ChosenComponentReceiver extends BroadcastReceiver {
    public final TorsaVanSharePlugin owner;

    public ChosenComponentReceiver(TorsaVanSharePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName chosen;
        // API 33 and up use the typed getParcelableExtra; older releases cast the untyped result.
        if (Build.VERSION.SDK_INT >= 33) {
            chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    ComponentName.class);
        } else {
            chosen = (ComponentName) intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        }
        if (chosen != null) {
            this.owner.pendingActivityType = chosen.flattenToString();
        }
    }
}
