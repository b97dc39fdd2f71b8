/*
 * Maps a numeric index to the name of the method that the shared handler calls on the API object.
 */
package unnamed;

/** Channel handler for the single-method callback APIs; the index names the method. */
public final class IndexedApiHandler extends IndexedCallHandler {
    public IndexedApiHandler(int index, Object api) {
        super(methodFor(index), api);
    }

    /**
     * Only the listed indexes are valid. For example, 8 gives grant, while 5, 7 or 13 throw, so a
     * bad index fails when the handler is built.
     */
    static String methodFor(int index) {
        switch (index) {
            case 2: return "sendToTarget";
            case 3: return "getEncoded";
            case 4: return "onCustomViewHidden";
            case 6: return "invoke";
            case 8: return "grant";
            case 9: return "deny";
            case 10: return "getPrimaryError";
            case 11: return "cancel";
            case 12: return "proceed";
            default: throw new IllegalArgumentException("Unknown method index " + index);
        }
    }
}
