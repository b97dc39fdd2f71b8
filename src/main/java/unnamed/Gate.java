package unnamed;

/** A WebView feature gate: available when the installed WebView supports the feature. */
public final class Gate {
    public final String feature;

    public Gate(String feature) {
        this.feature = feature;
    }

    public boolean isAvailable() {
        return ApiDispatch.isFeatureSupported(feature);
    }
}
