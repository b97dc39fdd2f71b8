// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast.framework;

/** Stand-in for Play services Cast's SessionProvider (Cast is not served): makes sessions of one category. */
public abstract class SessionProvider {
}
