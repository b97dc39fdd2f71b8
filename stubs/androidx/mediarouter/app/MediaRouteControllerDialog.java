// Stand-in for androidx.mediarouter's route selector and Cast dialogs (not served with Cast).
package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for AndroidX MediaRouter's route controller dialog (mediarouter is not served): an empty dialog. */
public class MediaRouteControllerDialog extends Dialog {
    /**
     * Shows no route controls, unlike MediaRouter's dialog.
     */
    public MediaRouteControllerDialog(Context context) {
        super(context);
    }
}
