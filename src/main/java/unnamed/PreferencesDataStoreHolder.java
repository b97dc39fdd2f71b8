/*
 * Keeps the lazily made DataStore together with the lock that guards its creation, the result
 * callback and the coroutine scope. cache stays null until the store is first made.
 */
package unnamed;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.CoroutineScope;

/** A preferences DataStore made once on first use (DispatchTask case 2 names its file). */
public final class PreferencesDataStoreHolder {
    /**
     * Guards the creation of cache. Together with the volatile field it allows a check of cache,
     * then the lock, then a second check before the store is made.
     */
    public final Object lock = new Object();
    /**
     * Volatile, so other threads see a write to cache without taking lock.
     */
    public volatile DataStore<Preferences> cache;
    public final PigeonResultCallback callback;
    public final CoroutineScope scope;

    public PreferencesDataStoreHolder(PigeonResultCallback callback, CoroutineScope scope) {
        this.callback = callback;
        this.scope = scope;
    }
}
