package unnamed;

/** androidx.webkit feature gates used by the WebView plugin. */
public final class SupportFeatures {
    public static final Gate profileGate = new Gate("MULTI_PROFILE");

    private SupportFeatures() {}

    public static RuntimeException unavailableError() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
