// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.MethodChannel.
package io.flutter.plugin.common;

import android.util.Log;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;

/** Named channel for method calls, in either direction, over a BinaryMessenger. */
public class MethodChannel {
    private static final String TAG = "MethodChannel";

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** The callback gets success, error (from an error envelope) or notImplemented (null reply). */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> {
                    if (reply == null) {
                        callback.notImplemented();
                        return;
                    }
                    Object result;
                    try {
                        result = codec.decodeEnvelope(reply);
                    } catch (FlutterException e) {
                        callback.error(e.code, e.getMessage(), e.details);
                        return;
                    }
                    callback.success(result);
                });
    }

    /** Registers (or, with null, removes) the handler for calls arriving on this channel. */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        BinaryMessenger.BinaryMessageHandler binaryHandler = handler == null ? null : (message, reply) -> {
            MethodCall call;
            // A call that fails to decode is logged and answered with null, so the caller sees
            // notImplemented; Flutter's channel does not catch this failure.
            try {
                call = codec.decodeMethodCall(message);
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to decode method call", e);
                reply.reply(null);
                return;
            }
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle method call", e);
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                reply.reply(codec.encodeErrorEnvelopeWithStacktrace("error", e.getMessage(), null, trace.toString()));
            }
        };
        if (taskQueue != null) {
            messenger.setMessageHandler(name, binaryHandler, taskQueue);
        } else {
            messenger.setMessageHandler(name, binaryHandler);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Answer to one method call; exactly one of the three must be called, once. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
