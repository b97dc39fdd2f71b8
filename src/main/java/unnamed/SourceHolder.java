package unnamed;

public final class SourceHolder {
    public final Object lock = new Object();
    /**
     * Volatile, so other threads see a write to cache without taking lock.
     */
    public volatile CachedValue cache;
    public final BitmapCallback callback;
    public final gt source;

    public SourceHolder(BitmapCallback callback, gt source) {
        this.callback = callback;
        this.source = source;
    }
}
