/*
 * Turns ExoPlayer callbacks into string states, event maps and completion of a pending source-load
 * callback on one AudioPlayerHandler session. The listener reads and writes the session's
 * hasPlayed, stopped and pendingCallback fields. The first time playback reaches ready, the
 * pending callback gets the duration. A failure before that point goes to the callback instead of
 * the event stream.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

public final class PlayerEventListener implements Player.Listener {
    public final AudioPlayerHandler session;

    public PlayerEventListener(AudioPlayerHandler session) {
        this.session = session;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        ExoPlayer player = session.player;
        if (isPlaying) {
            // Recorded so a later ready-but-idle state reports "paused" rather than "ready".
            session.hasPlayed = true;
            session.setState("playing");
        } else if (player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady()) {
            // 3: ready but paused by the user
            session.setState(session.stopped
                    ? "stopped"
                    : "paused");
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // STATE_IDLE has no branch, so it leaves the state as it was.
        if (playbackState == Player.STATE_BUFFERING) {
            session.setState("loading");
        } else if (playbackState == Player.STATE_READY) {
            ExoPlayer player = session.player;
            // -9223372036854775807 marks an unknown duration
            Long durationMs = player.getDuration() == C.TIME_UNSET ? null : (Long) player.getDuration();
            PigeonResultCallback pending = session.pendingCallback;
            if (pending != null) {
                // Cleared before completing so the callback completes only once, even if another
                // ready or error callback follows.
                session.pendingCallback = null;
                // Listeners get the duration event and the "ready" state before the waiting caller
                // is completed; the duration is null when unknown.
                session.events.emit(MapsKt.mapOf(
                        new Pair("type", "duration"),
                        new Pair("durationMs", durationMs)));
                session.setState("ready");
                pending.complete(durationMs);
            } else if (!player.getPlayWhenReady() && !player.isPlaying()) {
                // Priority is stopped, then paused once playback has happened, then ready; for
                // example, a fresh load with neither flag set reports "ready".
                String state = session.stopped
                        ? "stopped"
                        : session.hasPlayed
                        ? "paused"
                        : "ready";
                session.setState(state);
            }
        } else if (playbackState == Player.STATE_ENDED) {
            session.setState("completed");
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        PigeonResultCallback pending = session.pendingCallback;
        // A load failure completes the pending callback with sourceLoadFailed and the error code
        // name as details; no event is emitted and the state is not changed.
        if (pending != null) {
            session.pendingCallback = null;
            ChannelError failure = new ChannelError("sourceLoadFailed", error.getMessage() != null ? error.getMessage() : "Failed to load source", error.getErrorCodeName());
            pending.complete(ResultKt.createFailure(failure));
        } else {
            // With nothing pending, the failure becomes an error event with code playbackFailed,
            // followed by the "error" state.
            EventStream eventChannel = session.events;
            Pair pairType = new Pair("type", "error");
            Pair pairCode = new Pair("code", "playbackFailed");
            Pair pairMessage = new Pair("message", error.getMessage() != null ? error.getMessage() : "Playback failed");
            Pair pairDetails = new Pair("details", error.getErrorCodeName());
            eventChannel.emit(MapsKt.mapOf(pairType, pairCode, pairMessage, pairDetails));
            session.setState("error");
        }
    }
}
