package unnamed;

import android.os.ConditionVariable;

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
            SimpleCache.initialize(this.cache);
            this.cache.evictor.getClass();
        }
    }
}
