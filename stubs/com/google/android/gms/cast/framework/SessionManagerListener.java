// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast.framework;

/** Stand-in for Play services Cast's SessionManagerListener (Cast is not served). */
public interface SessionManagerListener<T> {
    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);
}
