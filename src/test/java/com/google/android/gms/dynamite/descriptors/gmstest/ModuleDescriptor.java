/*
 * Declares the module id and version as compile-time constants; it has no behaviour.
 */
package com.google.android.gms.dynamite.descriptors.gmstest;

/** A bundled dynamite module descriptor for GmsTest. */
public class ModuleDescriptor {
    public static final String MODULE_ID = "gmstest";
    public static final int MODULE_VERSION = 7;
}
