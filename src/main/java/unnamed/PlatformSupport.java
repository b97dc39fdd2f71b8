/*
 * Chooses a backend once, when the class loads: the legacy one when the API level is known and
 * below 34, otherwise the modern one.
 */
package unnamed;

public abstract class PlatformSupport {
    public static final kotlin.random.Random ACTIVE;

    static {
        Integer apiLevel = PlatformInfo.apiLevel;
        ACTIVE = apiLevel != null && apiLevel.intValue() < 34 ? new LegacyPlatformBackend() : new ModernPlatformBackend();
    }

    public PlatformSupport() {}

    public PlatformSupport(int i) {}
}
