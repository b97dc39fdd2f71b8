// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.graphics.Bitmap;

/** Loads a background image and hands it on. */
public class BackgroundImageLoader {
    public Bitmap image;

    public void deliverImage(Bitmap bitmap, int attempt) {
        this.image = bitmap;
    }
}
