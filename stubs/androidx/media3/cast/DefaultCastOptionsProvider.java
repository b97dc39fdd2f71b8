// Stand-in for Media3's Cast module (it needs the Cast SDK, which is not served).
package androidx.media3.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * Stand-in for Media3's DefaultCastOptionsProvider (media3-cast needs Cast, which is not served):
 * the options provider of the default receiver, with no additional session providers.
 */
public final class DefaultCastOptionsProvider {
    /**
     * Unlike Media3's class, this stub implements no OptionsProvider and has no getCastOptions.
     */
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
