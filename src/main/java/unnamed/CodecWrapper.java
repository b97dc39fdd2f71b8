/*
 * One class serves two unrelated roles through two constructors: the single-argument form sets
 * only holder and leaves kind 0, while the four-argument form sets only the transport fields and
 * leaves holder null. onFinalize depends on the holder form, since it calls through holder.
 */
package unnamed;

/**
 * Two uses under one name: the WebView instance manager's finalization listener (tells Dart an
 * instance is gone), and a datatransport transport for one target and encoding (RecorderHost).
 */
public final class CodecWrapper {
    public final MessageCodecHolder holder;
    public final TransportTarget target;
    public final TransportEncoding encoding;
    public final TransportHost host;
    public final int kind;

    public CodecWrapper(MessageCodecHolder holder) {
        this.holder = holder;
        this.target = null;
        this.encoding = null;
        this.host = null;
        this.kind = 0;
    }

    public CodecWrapper(TransportTarget target, TransportEncoding encoding, TransportHost host, int kind) {
        this.holder = null;
        this.target = target;
        this.encoding = encoding;
        this.host = host;
        this.kind = kind;
    }

    public void onFinalize(long identifier) {
        holder.removeStrongReference(identifier);
    }
}
