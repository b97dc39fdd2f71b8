package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/** A Flutter BasicMessageChannel; the trailing int of the constructor is not used. */
public final class MessageChannel {
    public final BasicMessageChannel<Object> channel;

    @SuppressWarnings("unchecked")
    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec<?> codec, int unused) {
        this.channel = new BasicMessageChannel<>(messenger, name, (MessageCodec<Object>) codec);
    }

    public void setMessageHandler(BasicMessageChannel.MessageHandler<Object> handler) {
        channel.setMessageHandler(handler);
    }

    public void send(Object message) {
        channel.send(message);
    }
}
