// Stand-in for a renamed part of Google's datatransport library (not served).
package unnamed;

/** A transport context: backend name and extras. */
public final class TransportTarget {
    public final String backendName;
    public final byte[] extras;

    private TransportTarget(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unlike the library's TransportContext, this stub has no priority.
     */
    public static final class Builder {
        public String backendName;
        public byte[] extras;

        public TransportTarget build() {
            if (backendName == null) {
                throw new IllegalStateException("Missing required properties: backendName");
            }
            return new TransportTarget(backendName, extras);
        }
    }
}
