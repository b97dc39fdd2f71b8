/*
 * Reads the API level by reflection once, when the class loads, so the class still loads where
 * android.os.Build is absent.
 */
package unnamed;

/** The Android API level the code runs on, or null off Android. */
public final class PlatformInfo {
    public static final Integer apiLevel;

    static {
        Integer level = null;
        try {
            // Reflection avoids a compile-time link to Build; any failure leaves level null.
            level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
        } catch (Throwable ignored) {
            // Not on Android.
        }
        apiLevel = level;
    }

    private PlatformInfo() {}
}
