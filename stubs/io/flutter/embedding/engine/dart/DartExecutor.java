// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.dart.DartExecutor.
// There is no Dart VM: the caller plays Dart through dartSide().
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's BinaryMessenger, seen from the app. Handlers set here receive what Dart sends;
 * send(...) goes to the handler Dart set for that channel. Dart's end is {@link #dartSide()}.
 *
 * <p>Delivery is synchronous on the sending thread (task queues too). The receiver gets a copy of
 * the message bytes [0, position()) (or [0, limit()) when position() is 0) in a direct buffer in
 * native order, positioned at 0. Sending to a channel with no handler replies null, as does a
 * handler that throws. Each reply may be sent once.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Endpoint appSide = new Endpoint();
    private final Endpoint dartSide = new Endpoint();

    public DartExecutor() {
        appSide.peer = dartSide;
        dartSide.peer = appSide;
    }

    /** This executor is its own messenger. */
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /**
     * Stand-in only: the messenger as Dart holds it. Its send(channel, ...) reaches the handler the
     * app set on this executor (a null reply when none); its setMessageHandler(channel, ...) receives
     * what the app sends with this executor's send(...). Use it with MethodChannel,
     * BasicMessageChannel and a StandardMethodCodec just as Dart does.
     */
    public BinaryMessenger dartSide() {
        return dartSide;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        appSide.send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        appSide.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        appSide.setMessageHandler(channel, handler);
    }

    /** One end of the in-process connection; its handlers receive what the peer sends. */
    private static final class Endpoint implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        private Endpoint peer;

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            Reply reply = new Reply(callback);
            try {
                handler.onMessage(copy(message), reply);
            } catch (RuntimeException e) {
                Log.e(TAG, "Uncaught exception in binary message listener for " + channel, e);
                if (!reply.done) {
                    reply.reply(null);
                }
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    private static final class Reply implements BinaryReply {
        private final BinaryReply callback;
        private volatile boolean done;

        Reply(BinaryReply callback) {
            this.callback = callback;
        }

        @Override
        public void reply(ByteBuffer reply) {
            synchronized (this) {
                if (done) {
                    throw new IllegalStateException("Reply already submitted");
                }
                done = true;
            }
            if (callback != null) {
                callback.reply(copy(reply));
            }
        }
    }

    /** The message as its receiver sees it: a fresh direct buffer, native order, position 0. */
    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer source = message.duplicate();
        if (source.position() > 0) {
            source.flip();
        }
        ByteBuffer out = ByteBuffer.allocateDirect(source.remaining()).order(ByteOrder.nativeOrder());
        out.put(source);
        out.flip();
        return out;
    }
}
