// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Cast features whose usage is tracked. */
public enum CastFeature {
    CAST_CONTEXT,
    CAST_OUTPUT_SWITCHER_ENABLED,
    CAST_TRANSFER_TO_LOCAL_ENABLED
}
