// Stand-in for Media3's Cast module (it needs the Cast SDK, which is not served).
package androidx.media3.cast;

import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

import com.google.android.gms.cast.framework.CastSession;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Stand-in for Media3's CastPlayer (media3-cast needs Cast, which is not served): a Player that
 * keeps the media item, position, play state and volume it is given while a Cast session exists.
 */
public class CastPlayer extends SimpleBasePlayer {
    private final CastContext castContext;
    private SessionAvailabilityListener availabilityListener;
    private MediaItem item;
    private boolean prepared;
    private boolean playWhenReady;
    private long positionMs;
    private float volume = 1f;
    private float speed = 1f;

    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        // Only stored: the stub never calls it, unlike Media3's CastPlayer, which reports Cast
        // sessions starting and ending.
        availabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        CastSession session = castContext.sessionManager.getCurrentCastSession();
        return session != null && session.isConnected();
    }

    @Override
    protected State getState() {
        // Advertises every command, where Media3's CastPlayer offers only the commands a Cast
        // receiver supports.
        State.Builder b = new State.Builder()
                .setAvailableCommands(new Commands.Builder().addAllCommands().build())
                .setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setVolume(volume)
                .setPlaybackParameters(new androidx.media3.common.PlaybackParameters(speed));
        if (item != null) {
            b.setPlaylist(ImmutableList.of(new MediaItemData.Builder(item).setMediaItem(item).build()))
                    .setContentPositionMs(positionMs)
                    .setPlaybackState(prepared ? Player.STATE_READY : Player.STATE_IDLE);
        }
        return b.build();
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        // Keeps only the first item, while Media3's CastPlayer queues the whole list on the
        // receiver; nothing is sent to a receiver here.
        item = mediaItems.isEmpty() ? null : mediaItems.get(0);
        positionMs = startPositionMs == androidx.media3.common.C.TIME_UNSET ? 0 : startPositionMs;
        prepared = false;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        prepared = item != null;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        this.positionMs = Math.max(0, positionMs);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetVolume(float volume) {
        this.volume = volume;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetPlaybackParameters(androidx.media3.common.PlaybackParameters parameters) {
        speed = parameters.speed;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        prepared = false;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        return Futures.immediateVoidFuture();
    }
}
