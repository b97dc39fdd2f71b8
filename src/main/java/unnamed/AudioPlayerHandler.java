package unnamed;

import android.content.Context;

import kotlin.Result;

/** Per-player state: the player, its event channel and state flags. */
public final class AudioPlayerHandler {
    public final EventStream events;
    public final Context context;
    public final j80 player;
    public final OptionsHolder options;
    public BitmapCallback pendingCallback;
    public String state;
    public String info;
    public boolean released;
    public boolean ready;

    /**
     * The channel name embeds playerId, so each player has its own stream; id 3 gives
     * "xue_hua_audio/player_events_3".
     */
    public AudioPlayerHandler(Context context, BinaryMessenger2 messenger,
                              fo1 options, long playerId) {
        this.context = context;
        this.options = options;
        this.events = new EventStream(messenger,
                "xue_hua_audio/player_events_" + playerId);

        t70 builder = new t70(context);
        sb1.t(!builder.y);
        builder.y = true;
        this.player = new j80(builder);
        player.m.a(new PlayerEventListener(this));
    }

    /**
     * A waiting callback is failed with "instanceNotFound" before release, so its caller still
     * gets an answer. The stream is then ended and its sink cleared on the stream and the relay.
     */
    public void dispose() {
        BitmapCallback callback = this.pendingCallback;
        if (callback != null) {
            this.pendingCallback = null;
            ChannelError error = new ChannelError("instanceNotFound", "Player disposed", null);
            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
        }

        player.u0();

        EventStream events = this.events;
        StreamSink sink = (StreamSink) events.sink;
        if (sink != null) {
            sink.endOfStream();
        }
        events.sink = null;
        ((SinkRelay) events.relay).setSink(null);
    }

    /**
     * Repeated states are dropped, so listeners see only changes. A null newState throws here.
     */
    public void setState(String newState) {
        if (newState.equals(this.state)) {
            return;
        }
        this.state = newState;
        events.emit(wv0.f0(
                new ob1("type", "state"),
                new ob1("state", newState)));
    }
}
