package unnamed;

import android.os.ConditionVariable;
import android.util.Log;

import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.SimpleCache;

public final class SimpleCacheInitThread extends Thread {
    public final ConditionVariable initialized;
    public final SimpleCache cache;

    public SimpleCacheInitThread(SimpleCache simpleCache, ConditionVariable conditionVariable) {
        super("ExoPlayer:SimpleCacheInit");
        this.cache = simpleCache;
        this.initialized = conditionVariable;
    }

    @Override
    public final void run() {
        SimpleCache simpleCache = this.cache;
        synchronized (simpleCache) {
            this.initialized.open();
            // SimpleCache loads its index and tells its evictor when it is built; what is left is
            // to check that this succeeded.
            try {
                this.cache.checkInitialization();
            } catch (Cache.CacheException e) {
                Log.e("SimpleCache", "Cache initialization failed", e);
            }
        }
    }
}
