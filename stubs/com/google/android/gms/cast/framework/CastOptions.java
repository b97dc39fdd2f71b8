// Stand-in for the Cast SDK of Play services (not served): the options a Cast context is built with.
package com.google.android.gms.cast.framework;

/** Options the Cast context is built with. */
public class CastOptions {
}
