package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/** The process-wide Cast context, built once under LOCK. */
public final class CastContextHolder {
    public static final Object LOCK = new Object();
    public static CastContextHolder instance;
    public final Context context;
    public final CastSettings settings;
    public final List<SessionProvider> additionalProviders;
    public final SessionConfig sessionSettings;
    public final CastCallbacks callbacks;

    public CastContextHolder(Context context, CastSettings settings, List<SessionProvider> additionalProviders, SessionConfig sessionSettings, CastCallbacks callbacks) {
        this.context = context;
        this.settings = settings;
        this.additionalProviders = additionalProviders;
        this.sessionSettings = sessionSettings;
        this.callbacks = callbacks;
    }
}
