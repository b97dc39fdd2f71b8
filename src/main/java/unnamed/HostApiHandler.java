/*
 * One handler is created per channel, each with its own method number. onMessage treats a non-list
 * message as an empty argument list and chooses the api call by that number. It reads the player
 * id from the first argument and any value from the second. It replies with a one-element list
 * holding the result, which is null for void calls, while setSource answers later from its
 * callback. Any exception, including a bad cast or a missing argument, is caught and sent back as
 * the three-element list built by wrapError.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;

/**
 * Handles one Pigeon channel of the audio player: decodes the argument list, calls api method
 * {@code method} and answers [result] or [code, message, details].
 */
public final class HostApiHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final AudioPlayerHostApi api;
    public final int method;

    public HostApiHandler(AudioPlayerHostApi api, int method) {
        this.api = api;
        this.method = method;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<?> args = message instanceof List ? (List<?>) message : Collections.emptyList();
        try {
            Object result = null;
            switch (method) {
                case 6:
                    // A missing options map is passed to createPlayer as null.
                    result = api.createPlayer(args.isEmpty() ? null : (Map<?, ?>) args.get(0));
                    break;
                case 12:
                    api.setSource(id(args), (String) args.get(1), value -> {
                        try {
                            // throwOnFailure throws when the Kotlin Result is a failure, which
                            // turns it into an error list; otherwise the value itself is sent.
                            ResultKt.throwOnFailure(value);
                            reply.reply(Collections.singletonList(value));
                        } catch (Throwable error) {
                            reply.reply(wrapError(error));
                        }
                    });
                    // Returning here skips the reply below, so setSource gets exactly one answer,
                    // and it comes from its callback.
                    return;
                case 13: api.play(id(args)); break;
                case 14: api.pause(id(args)); break;
                case 0: api.stop(id(args)); break;
                case 1: api.seekTo(id(args), ((Number) args.get(1)).longValue()); break;
                case 2: api.setVolume(id(args), ((Number) args.get(1)).doubleValue()); break;
                case 3: api.setSpeed(id(args), ((Number) args.get(1)).doubleValue()); break;
                case 4: api.setLooping(id(args), (Boolean) args.get(1)); break;
                case 5: result = api.getPosition(id(args)); break;
                case 7: result = api.getDuration(id(args)); break;
                case 8: result = api.listOutputDevices(); break;
                case 9: result = api.getOutputDevice(id(args)); break;
                case 10:
                    Object device = args.get(1);
                    // A null second argument is passed on as null; a number is narrowed to long.
                    api.setOutputDevice(id(args), device == null ? null : ((Number) device).longValue());
                    break;
                case 11: api.disposePlayer(id(args)); break;
                // An unknown method number is caught below and becomes an error reply.
                default: throw new IllegalArgumentException("method " + method);
            }
            reply.reply(Collections.singletonList(result));
        } catch (Throwable error) {
            reply.reply(wrapError(error));
        }
    }

    private static long id(List<?> args) {
        // Reading through Number accepts Integer and Long alike.
        return ((Number) args.get(0)).longValue();
    }

    /** Pigeon's error list: [code, message, details]. */
    public static List<Object> wrapError(Throwable error) {
        // A ChannelError keeps its own code and details. Any other throwable uses its simple class
        // name as the code, its toString as the message, and its cause plus stack trace as the
        // details.
        if (error instanceof ChannelError) {
            ChannelError e = (ChannelError) error;
            return new ArrayList<>(Arrays.asList(e.code, e.getMessage(), e.details));
        }
        return new ArrayList<>(Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + android.util.Log.getStackTraceString(error)));
    }
}
