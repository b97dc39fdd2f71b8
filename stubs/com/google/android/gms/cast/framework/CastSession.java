// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

/** Stand-in for Play services Cast's CastSession (Cast is not served): a session with one receiver device. */
public class CastSession {
    private final CastDevice device;
    boolean connected;

    public CastSession(CastDevice device) {
        this.device = device;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }
}
