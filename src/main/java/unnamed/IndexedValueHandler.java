/*
 * Picks the method name by index: 7 selects isFeatureSupported, and every other index selects
 * setSynchronousReturnValueForShouldOverrideUrlLoading.
 */
package unnamed;

/** Channel handler for the value-taking methods; the index names the method. */
public final class IndexedValueHandler extends IndexedCallHandler {
    public IndexedValueHandler(int index, Object api) {
        super(index == 7 ? "isFeatureSupported" : "setSynchronousReturnValueForShouldOverrideUrlLoading", api);
    }
}
