/*
 * Relays Dart's event sink to an EventStream. onListen stores the sink and onCancel stores null,
 * so the stream holds a sink only between a listen and its cancel.
 */
package unnamed;

import io.flutter.plugin.common.EventChannel;

/** Stream handler of an {@link EventStream}: keeps Dart's sink on the stream while it listens. */
public final class SinkRelay implements EventChannel.StreamHandler {
    public final EventStream stream;

    public SinkRelay(EventStream stream) {
        this.stream = stream;
    }

    public void setSink(EventChannel.EventSink sink) {
        stream.sink = sink;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        setSink(events);
    }

    @Override
    public void onCancel(Object arguments) {
        setSink(null);
    }
}
