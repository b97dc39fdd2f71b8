// Stand-in for Media3's Cast module (it needs the Cast SDK, which is not served).
package androidx.media3.cast;

/** Stand-in for Media3's SessionAvailabilityListener (media3-cast needs Cast, which is not served). */
public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
