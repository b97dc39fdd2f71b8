// Stand-in for the Cast SDK of Play services (not served): the process-wide Cast context.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import java.util.Collections;

import java.util.List;

import unnamed.CastCallbacks;
import unnamed.SessionConfig;

/** The process-wide Cast context, built once under LOCK. */
public final class CastContext {
    public static final Object LOCK = new Object();
    public static CastContext instance;
    public final Context context;
    public final CastOptions settings;
    public final List<SessionProvider> additionalProviders;
    public final SessionConfig sessionSettings;
    public final CastCallbacks callbacks;

    public CastContext(Context context, CastOptions settings, List<SessionProvider> additionalProviders, SessionConfig sessionSettings, CastCallbacks callbacks) {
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
        // The category is fixed in this stub; the Cast SDK builds it from the receiver application
        // id in the context's CastOptions.
        return new MediaRouteSelector(Collections.singletonList("com.google.android.gms.cast.CATEGORY_CAST"));
    }
}
