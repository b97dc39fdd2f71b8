/*
 * Callable that lazily creates the process-wide CastContext from the held context, options,
 * additional session providers, session config and callbacks, then returns it. Creation runs under
 * CastContext.LOCK, so concurrent calls through this method build at most one instance.
 */
package unnamed;

import android.content.Context;

import androidx.media3.cast.DefaultCastOptionsProvider;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;

import java.util.concurrent.Callable;

public final class CastContextFactory implements Callable {

    public final DefaultCastOptionsProvider optionsProvider;
    public final Context context;
    public final CastOptions settings;
    public final SessionConfig sessionSettings;
    public final CastCallbacks callbacks;

    public CastContextFactory(Context context, CastOptions settings, DefaultCastOptionsProvider optionsProvider, SessionConfig sessionSettings, CastCallbacks callbacks) {
        this.context = context;
        this.settings = settings;
        this.optionsProvider = optionsProvider;
        this.sessionSettings = sessionSettings;
        this.callbacks = callbacks;
    }

    @Override
    public final Object call() {
        synchronized (CastContext.LOCK) {
            if (CastContext.instance == null) {
                // getAdditionalSessionProviders is called only when no instance exists yet, so
                // later calls skip it.
                CastContext.instance = new CastContext(context, settings, optionsProvider.getAdditionalSessionProviders(context), sessionSettings, callbacks);
            }
        }
        return CastContext.instance;
    }
}
