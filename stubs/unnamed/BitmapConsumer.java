// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.graphics.Bitmap;

/** Receives a decoded bitmap (null if none). */
public interface BitmapConsumer {
    void onBitmap(Bitmap bitmap);
}
