package unnamed;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.CoroutineScope;

/** A preferences DataStore made once on first use (DispatchTask case 2 names its file). */
public final class SourceHolder {
    public final Object lock = new Object();
    /**
     * Volatile, so other threads see a write to cache without taking lock.
     */
    public volatile DataStore<Preferences> cache;
    public final BitmapCallback callback;
    public final CoroutineScope source;

    public SourceHolder(BitmapCallback callback, CoroutineScope source) {
        this.callback = callback;
        this.source = source;
    }
}
