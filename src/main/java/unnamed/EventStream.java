/*
 * Wraps an EventChannel whose relay keeps sink set while Dart listens. emit forwards a map only
 * while a sink exists, and drops it otherwise.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/** An EventChannel whose events go to the sink Dart is listening with, if any. */
public final class EventStream {
    /**
     * The relay assigns this field; it is null while Dart is not listening.
     */
    public EventChannel.EventSink sink;
    public final SinkRelay relay;
    public final EventChannel channel;

    public EventStream(BinaryMessenger messenger, String name) {
        this.relay = new SinkRelay(this);
        this.channel = new EventChannel(messenger, name);
        channel.setStreamHandler(relay);
    }

    public void emit(Map<?, ?> event) {
        // Reading the field once into a local means the null check and the call act on the same
        // sink, even if the field is cleared in between.
        EventChannel.EventSink sink = this.sink;
        if (sink != null) {
            sink.success(event);
        }
    }
}
