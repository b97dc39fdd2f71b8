package androidx.media3.cast;

/** Stand-in for Media3's SessionAvailabilityListener (media3-cast needs Cast, which is not served). */
public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
