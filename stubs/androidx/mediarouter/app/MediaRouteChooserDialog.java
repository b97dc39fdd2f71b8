// Stand-in for androidx.mediarouter's route selector and Cast dialogs (not served with Cast).
package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

/** Stand-in for AndroidX MediaRouter's route chooser dialog (mediarouter is not served): an empty dialog. */
public class MediaRouteChooserDialog extends Dialog {
    private MediaRouteSelector selector;

    public MediaRouteChooserDialog(Context context) {
        super(context);
    }

    /**
     * Only stored: unlike MediaRouter's dialog, this one discovers and lists no routes.
     */
    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    public MediaRouteSelector getRouteSelector() {
        return selector;
    }
}
