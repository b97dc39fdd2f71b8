package unnamed;

import android.content.Context;

import androidx.media3.cast.DefaultCastOptionsProvider;

import java.util.concurrent.Callable;

public final class CastContextFactory implements Callable {

    public final DefaultCastOptionsProvider optionsProvider;
    public final Context context;
    public final CastSettings settings;
    public final SessionConfig sessionSettings;
    public final CastCallbacks callbacks;

    public CastContextFactory(Context context, CastSettings settings, DefaultCastOptionsProvider optionsProvider, SessionConfig sessionSettings, CastCallbacks callbacks) {
        this.context = context;
        this.settings = settings;
        this.optionsProvider = optionsProvider;
        this.sessionSettings = sessionSettings;
        this.callbacks = callbacks;
    }

    @Override
    public final Object call() {
        synchronized (CastContextHolder.LOCK) {
            if (CastContextHolder.instance == null) {
                CastContextHolder.instance = new CastContextHolder(context, settings, optionsProvider.getAdditionalSessionProviders(context), sessionSettings, callbacks);
            }
        }
        return CastContextHolder.instance;
    }
}
