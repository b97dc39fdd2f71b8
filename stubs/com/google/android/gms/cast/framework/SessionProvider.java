package com.google.android.gms.cast.framework;

/** Stand-in for Play services Cast's SessionProvider (Cast is not served): makes sessions of one category. */
public abstract class SessionProvider {
}
