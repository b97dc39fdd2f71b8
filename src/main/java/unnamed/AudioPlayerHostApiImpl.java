/*
 * Keeps audio players in a map keyed by ids that increase from 1. Each id owns a handler that
 * wraps one media player and its pending load callback. Every operation looks up its session first
 * and raises "instanceNotFound" for an unknown id. Output devices are chosen through the system
 * AudioManager and remembered per player, so they can be read back. Disposing a player removes it
 * from both maps before releasing it, and disposeAll does this for every player.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The audio players: one AudioPlayerHandler session per id. */
public final class AudioPlayerHostApiImpl implements AudioPlayerHostApi {
    public final Context context;
    public final BinaryMessenger messenger;
    public final Map<Long, AudioPlayerHandler> players = new HashMap<>();
    /**
     * Holds only players given an explicit output. A player without an entry uses the default
     * route.
     */
    public final Map<Long, AudioDeviceInfo> outputDevices = new HashMap<>();
    /**
     * Ids are never reused, so a disposed player's id stays invalid.
     */
    public long nextId = 1;

    public AudioPlayerHostApiImpl(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }

    private AudioPlayerHandler session(long playerId) {
        AudioPlayerHandler session = players.get(playerId);
        if (session == null) {
            throw new ChannelError("instanceNotFound", "No player with id " + playerId, null);
        }
        return session;
    }

    @Override
    public long createPlayer(Map<?, ?> options) {
        long id = nextId++;
        players.put(id, new AudioPlayerHandler(context, messenger, new OptionsHolder(options), id));
        return id;
    }

    @Override
    public void setSource(long playerId, String source, PigeonResultCallback callback) {
        AudioPlayerHandler session = session(playerId);
        // A load still in flight is failed with "sourceLoadFailed" before it is replaced, so every
        // callback is completed exactly once.
        PigeonResultCallback previous = session.pendingCallback;
        if (previous != null) {
            previous.complete(kotlin.ResultKt.createFailure(
                    new ChannelError("sourceLoadFailed", "Source replaced", null)));
        }
        session.pendingCallback = callback;
        session.hasPlayed = false;
        session.stopped = false;
        // A leading slash means a local path, such as "/data/a.mp3", which becomes a file URI.
        // Anything else is parsed as a URI string.
        Uri uri = source.startsWith("/") ? Uri.fromFile(new File(source)) : Uri.parse(source);
        session.player.setMediaItem(MediaItem.fromUri(uri));
        session.player.prepare();
    }

    @Override
    public void play(long playerId) {
        AudioPlayerHandler session = session(playerId);
        session.stopped = false;
        // After stop() or a failed load the player is idle and must be prepared again before it
        // can play.
        if (session.player.getPlaybackState() == Player.STATE_IDLE) {
            session.player.prepare();
        }
        session.player.play();
    }

    @Override
    public void pause(long playerId) {
        session(playerId).player.pause();
    }

    /** Stops loading and rewinds; play() prepares again. */
    @Override
    public void stop(long playerId) {
        AudioPlayerHandler session = session(playerId);
        session.stopped = true;
        // The sequence pauses, stops, then rewinds to 0, so the next play() finds the player idle
        // and at the start.
        session.player.pause();
        session.player.stop();
        session.player.seekTo(0);
        session.setState("stopped");
    }

    @Override
    public void seekTo(long playerId, long positionMs) {
        session(playerId).player.seekTo(positionMs);
    }

    @Override
    public void setVolume(long playerId, double volume) {
        session(playerId).player.setVolume((float) volume);
    }

    @Override
    public void setSpeed(long playerId, double speed) {
        session(playerId).player.setPlaybackSpeed((float) speed);
    }

    @Override
    public void setLooping(long playerId, boolean looping) {
        session(playerId).player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    @Override
    public long getPosition(long playerId) {
        return session(playerId).player.getCurrentPosition();
    }

    @Override
    public Long getDuration(long playerId) {
        long duration = session(playerId).player.getDuration();
        // The duration is unknown until the source is loaded; the player reports this as
        // TIME_UNSET, which becomes null.
        return duration == C.TIME_UNSET ? null : duration;
    }

    @Override
    public List<Map<String, Object>> listOutputDevices() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        List<Map<String, Object>> devices = new ArrayList<>();
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            devices.add(describe(device));
        }
        return devices;
    }

    @Override
    public Map<String, Object> getOutputDevice(long playerId) {
        // Called only to validate the id, so an unknown player throws instead of returning null.
        session(playerId);
        AudioDeviceInfo device = outputDevices.get(playerId);
        return device == null ? null : describe(device);
    }

    /** A null id goes back to the default route. */
    @Override
    public void setOutputDevice(long playerId, Long deviceId) {
        AudioPlayerHandler session = session(playerId);
        AudioDeviceInfo chosen = null;
        if (deviceId != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                // The Long is unboxed and compared numerically with the int id.
                if (device.getId() == deviceId) {
                    chosen = device;
                }
            }
            if (chosen == null) {
                throw new ChannelError("deviceNotFound", "No output device with id " + deviceId, null);
            }
        }
        // The route is applied before the map is updated, so a null choice both resets the player
        // and forgets the stored device.
        session.player.setPreferredAudioDevice(chosen);
        if (chosen == null) {
            outputDevices.remove(playerId);
        } else {
            outputDevices.put(playerId, chosen);
        }
    }

    @Override
    public void disposePlayer(long playerId) {
        AudioPlayerHandler session = session(playerId);
        // Removed from both maps before release, so later calls with this id fail with
        // "instanceNotFound".
        players.remove(playerId);
        outputDevices.remove(playerId);
        session.dispose();
    }

    /** Disposes every player (the plugin is detached). */
    public void disposeAll() {
        // Iterates over a copy of the keys because disposePlayer removes entries from the map
        // being walked.
        for (Long id : new ArrayList<>(players.keySet())) {
            disposePlayer(id);
        }
    }

    private static Map<String, Object> describe(AudioDeviceInfo device) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The id and type are widened to long, matching the long ids the other methods accept.
        map.put("id", (long) device.getId());
        map.put("name", String.valueOf(device.getProductName()));
        map.put("type", (long) device.getType());
        return map;
    }
}
