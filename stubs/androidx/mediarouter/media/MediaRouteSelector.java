// Stand-in for androidx.mediarouter's route selector and Cast dialogs (not served with Cast).
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX MediaRouter's MediaRouteSelector (mediarouter is not served): route categories. */
public final class MediaRouteSelector {
    private final List<String> categories;

    /**
     * Public here; MediaRouter's selector is built only through its Builder.
     */
    public MediaRouteSelector(List<String> categories) {
        this.categories = new ArrayList<>(categories);
    }

    public List<String> getControlCategories() {
        return categories;
    }
}
