// Stand-in for a renamed part of Google's datatransport library (not served).
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The CCT backend destination. */
public final class CctDestination {
    public static final Set<TransportEncoding> SUPPORTED_ENCODINGS = Collections.unmodifiableSet(
            new HashSet<>(java.util.Arrays.asList(new TransportEncoding("proto"), new TransportEncoding("json"))));
    public static final CctDestination INSTANCE = new CctDestination("", null);
    public final String endpoint;
    public final String apiKey;

    public CctDestination(String endpoint, String apiKey) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
    }
}
