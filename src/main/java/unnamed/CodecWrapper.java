package unnamed;

/** Finalization listener of the WebView instance manager: tells Dart an instance is gone. */
public final class CodecWrapper {
    public final MessageCodecHolder holder;

    public CodecWrapper(MessageCodecHolder holder) {
        this.holder = holder;
    }

    public void onFinalize(long identifier) {
        holder.removeStrongReference(identifier);
    }
}
