/*
 * Immutable record that pairs one CacheProgressCodecWrapper with the two long keys it was
 * registered under; nothing here checks or derives the keys.
 */
package unnamed;

/**
 * A progress API registration: the wrapped Dart bridge with the engine key and affinity key it was
 * registered under.
 */
public final class CacheProgressApiRegistration {
    public final CacheProgressCodecWrapper source;
    public final long engineKey;
    public final long affinityKey;

    public CacheProgressApiRegistration(CacheProgressCodecWrapper source, long engineKey, long affinityKey) {
        this.source = source;
        this.engineKey = engineKey;
        this.affinityKey = affinityKey;
    }
}
