/*
 * Stores window insets in three maps keyed by type bit, and the getters turn a missing key into a
 * neutral value so callers never see null.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.graphics.Insets;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Window insets: per type bit its insets and bounding rects. */
public final class InsetsSource {
    public final Impl impl = new Impl();

    public static final class Impl {
        public final Map<Integer, Insets> insets = new HashMap<>();
        public final Map<Integer, List<Rect>> rects = new HashMap<>();
        public final Map<Integer, List<Rect>> extraRects = new HashMap<>();

        public Insets getInsets(int type) {
            Insets value = insets.get(type);
            // An unset type yields zero insets on every side.
            return value != null ? value : Insets.NONE;
        }

        public List<Rect> getRects(int type) {
            List<Rect> value = rects.get(type);
            // Unset types yield the shared empty list, which cannot be modified; put a new list in
            // the map instead.
            return value != null ? value : Collections.emptyList();
        }

        public List<Rect> getExtraRects(int type) {
            List<Rect> value = extraRects.get(type);
            return value != null ? value : Collections.emptyList();
        }
    }
}
