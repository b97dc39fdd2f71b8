// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** A call reading Cast flag dictionaries. */
public class FlagsRequestCall {
    public final CastApiClient client;
    public final String[] keys;
    public final int kind;

    public FlagsRequestCall(CastApiClient client, String[] keys, int kind) {
        this.client = client;
        this.keys = keys;
        this.kind = kind;
    }
}
