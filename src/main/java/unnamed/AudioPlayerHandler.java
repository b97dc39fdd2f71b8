/*
 * Keeps one ExoPlayer per player id, with its own EventStream, a pending result callback and
 * playback flags. The constructor builds the player and registers a PlayerEventListener given this
 * handler, so player callbacks can reach this state. setState sends a state event only on change.
 * dispose fails any pending callback, releases the player and closes the event sink.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

/** Per-player state: the player, its event channel and state flags. */
public final class AudioPlayerHandler {
    public final EventStream events;
    public final Context context;
    public final ExoPlayer player;
    public final OptionsHolder options;
    public PigeonResultCallback pendingCallback;
    public String state;
    public String info;
    public boolean hasPlayed;
    public boolean stopped;

    public AudioPlayerHandler(Context context, BinaryMessenger messenger,
                              OptionsHolder options, long playerId) {
        this.context = context;
        this.options = options;
        // The channel name ends in the id, so id 3 gives xue_hua_audio/player_events_3 and each
        // player has its own stream.
        this.events = new EventStream(messenger,
                "xue_hua_audio/player_events_" + playerId);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        this.player = builder.build();
        player.addListener(new PlayerEventListener(this));
    }

    public void dispose() {
        PigeonResultCallback callback = this.pendingCallback;
        if (callback != null) {
            this.pendingCallback = null;
            ChannelError error = new ChannelError("instanceNotFound", "Player disposed", null);
            callback.complete(ResultKt.createFailure(error));
        }

        player.release();

        EventStream events = this.events;
        EventChannel.EventSink sink = events.sink;
        if (sink != null) {
            sink.endOfStream();
        }
        events.sink = null;
        ((SinkRelay) events.relay).setSink(null);
    }

    public void setState(String newState) {
        // state starts null, so the first call always emits; a null newState would throw here.
        if (newState.equals(this.state)) {
            return;
        }
        this.state = newState;
        events.emit(MapsKt.mapOf(
                new Pair("type", "state"),
                new Pair("state", newState)));
    }
}
