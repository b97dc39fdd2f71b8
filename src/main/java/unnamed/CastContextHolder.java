package unnamed;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.Collections;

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

    /** The sessions with receiver devices. */
    public final SessionManager sessionManager = new SessionManager();

    /** The routes the Cast dialogs offer (the default receiver's category). */
    public MediaRouteSelector getRouteSelector() {
        return new MediaRouteSelector(Collections.singletonList("com.google.android.gms.cast.CATEGORY_CAST"));
    }
}
