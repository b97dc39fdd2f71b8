/*
 * Each call opens a new channel named by the companion's prefix plus removeStrongReference and
 * sends the wrapped identifier.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

/** The Flutter side of the instance manager API: removeStrongReference sent to Dart. */
public final class MessageCodecHolder {
    public static final CodecHolderCompanion COMPANION = new CodecHolderCompanion();
    public final BinaryMessenger messenger;

    public MessageCodecHolder(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Fire and forget: the method returns before Dart answers, and the reply is ignored.
     */
    public void removeStrongReference(long identifier) {
        new BasicMessageChannel<Object>(messenger, COMPANION.prefix + "removeStrongReference", new PlainPigeonCodec(1))
                .send(IndexedCallHandler.wrap(identifier), reply -> { });
    }
}
