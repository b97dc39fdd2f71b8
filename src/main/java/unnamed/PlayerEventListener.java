package unnamed;

import kotlin.Result;

/**
 * Maps player callbacks onto session state strings and events sent on the session's event channel.
 */
public final class PlayerEventListener implements PlayerListener {
    public final AudioPlayerHandler session;

    public PlayerEventListener(AudioPlayerHandler session) {
        this.session = session;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        ExoPlayerWrapper player = session.player;
        if (isPlaying) {
            // Set whenever playback starts; after that, a ready player that is not playing reports
            // "paused" instead of "ready".
            session.released = true;
            session.setState("playing");
        } else if (player.getPlaybackState() == 3 && !player.getPlayWhenReady()) {
            // 3: ready but paused by the user
            session.setState(session.ready
                    ? "stopped"
                    : "paused");
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        AudioPlayerHandler session = this.session;
        if (playbackState == 2) {
            session.setState("loading");
        } else if (playbackState == 3) {
            ExoPlayerWrapper player = session.player;
            // -9223372036854775807 marks an unknown duration
            Long durationMs = player.getDuration() == -9223372036854775807L ? null : (Long) player.getDuration();
            BitmapCallback pending = session.pendingCallback;
            if (pending != null) {
                // Cleared before sending and completing, so a later ready state or error cannot
                // complete it a second time.
                session.pendingCallback = null;
                session.eventChannel.send(MapUtils.mapOf(
                        new BooleanPair("type", "duration"),
                        new BooleanPair("durationMs", durationMs)));
                // The duration event goes out before the "ready" state, and the callback is
                // completed last.
                session.setState("ready");
                pending.complete(Result.box_impl(Result.constructor_impl(durationMs)));
            } else if (!player.getPlayWhenReady() && !player.isPlaying()) {
                String str = session.ready
                        ? "stopped"
                        : session.released
                        ? "paused"
                        : "ready";
                session.setState(str);
            }
        } else if (playbackState == 4) {
            session.setState("completed");
        }
    }

    @Override
    public void onError(PlaybackError error) {
        PlaybackError error2 = error;
        AudioPlayerHandler session = this.session;
        BitmapCallback pending = session.pendingCallback;
        // A pending load gets the failure instead: no error event is sent and the state is not
        // changed.
        if (pending != null) {
            session.pendingCallback = null;
            ErrorInfo ei = new ErrorInfo("sourceLoadFailed", error2.getMessage() != null ? error2.getMessage() : "Failed to load source", error2.getDetails());
            pending.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(ei))));
        } else {
            EventSink eventChannel = session.eventChannel;
            BooleanPair pairType = new BooleanPair("type", "error");
            BooleanPair pairCode = new BooleanPair("code", "playbackFailed");
            BooleanPair pairMessage = new BooleanPair("message", error2.getMessage() != null ? error2.getMessage() : "Playback failed");
            BooleanPair pairDetails = new BooleanPair("details", error2.getDetails());
            eventChannel.send(MapUtils.mapOf(pairType, pairCode, pairMessage, pairDetails));
            session.setState("error");
        }
    }
}
