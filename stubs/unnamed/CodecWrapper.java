// Stand-in for a renamed part of Google's datatransport library (not served).
package unnamed;

/** A transport for one target and encoding. */
public class CodecWrapper {
    public final TransportTarget target;
    public final TransportEncoding encoding;
    public final TransportHost host;
    public final int kind;

    public CodecWrapper(TransportTarget target, TransportEncoding encoding, TransportHost host, int kind) {
        this.target = target;
        this.encoding = encoding;
        this.host = host;
        this.kind = kind;
    }
}
