/*
 * FIT_CENTER scales the picture to fit inside the view while keeping its aspect ratio, centred;
 * clicks go to the given listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** A preview page's image, fitted to the screen; a tap goes to the listener. */
public final class ThumbnailView extends ImageView {
    public ThumbnailView(Context context, ThumbnailTapListener listener) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(listener);
    }
}
