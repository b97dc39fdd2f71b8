/*
 * Bridges one message channel to a ProxyApi. Each incoming message becomes an argument list and
 * the named method runs. Its value goes back as a one-element list and a thrown error as a
 * three-element list.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The handler of one Pigeon channel: decodes the argument list, runs the method on the API object
 * and answers [result] or [code, message, details].
 */
public class IndexedCallHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final String method;
    public final Object api;

    public IndexedCallHandler(int index, Object api) {
        // Index 14 selects hasError; any other index selects pigeon_defaultConstructor.
        this(index == 14 ? "hasError" : "pigeon_defaultConstructor", api);
    }

    public IndexedCallHandler(String method, Object api) {
        this.method = method;
        this.api = api;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        // A message that is not a list, including null, is treated as a call with no arguments.
        List<Object> args = message instanceof List ? (List<Object>) message : new ArrayList<>();
        try {
            Object result = ((ProxyApi) api).call(method, args, value -> reply.reply(wrap(value)));
            // A PENDING result means the method will answer later through the callback, so
            // replying here as well would answer twice.
            if (result != ResponseHolder.PENDING) {
                reply.reply(wrap(result));
            }
        } catch (Throwable e) {
            reply.reply(wrapError(e));
        }
    }

    static List<Object> wrap(Object value) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    static List<Object> wrapError(Throwable e) {
        ArrayList<Object> list = new ArrayList<>();
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        list.add(e.getClass().getSimpleName());
        list.add(e.toString());
        // The third entry carries the cause and the full stack trace printed into a string.
        list.add("Cause: " + e.getCause() + ", Stacktrace: " + trace);
        return list;
    }
}
