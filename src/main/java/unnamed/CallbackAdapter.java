/*
 * Applies a VideoSize to an event in one of two modes, fixed by which constructor was used. With
 * kind 0 the event is a PlaybackMetricsListener whose pending format takes the payload's width and
 * height when its height is -1. With kind 1 the event is a PlayerListener that is told the video
 * size changed.
 */
package unnamed;

public final class CallbackAdapter implements EventConsumer {
    public final int kind;
    public final VideoSize payload;

    public CallbackAdapter(ListenerOwner owner, VideoSize payload) {
        this.kind = 0;
        this.payload = payload;
    }

    @Override
    public final void accept(Object event) {
        switch(this.kind) {
            case 0: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener) event;
                if(listener.pendingFormat != null) {
                    KindedPair pending = listener.pendingFormat;
                    TrackFormat format = (TrackFormat)pending.value;
                    // Only a format with height -1 is rebuilt; the replacement pair keeps the old
                    // label and passes 15 as its first argument.
                    if(format.height == -1) {
                        TrackFormatBuilder builder = format.buildUpon();
                        builder.width = this.payload.width;
                        builder.height = this.payload.height;
                        listener.pendingFormat = new KindedPair(15, new TrackFormat(builder), ((String)pending.label));
                    }
                }
                return;
            }
            default: {
                ((PlayerListener)event).onVideoSizeChanged(this.payload);
            }
        }
    }

    public CallbackAdapter(VideoSize payload) {
        this.kind = 1;
        this.payload = payload;
    }
}
