/*
 * Defines the audio operations Dart can call. Each player is addressed by the id that createPlayer
 * returned. Loading a source completes asynchronously through a callback, and every other method
 * returns directly.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** The audio player API Dart calls over the Pigeon channels of {@link AudioPlayerHostApiSetup}. */
public interface AudioPlayerHostApi {
    /**
     * Returns the id that every later call uses.
     */
    long createPlayer(Map<?, ?> options);

    /** Completes with the source's duration in ms (null if unknown). */
    void setSource(long playerId, String source, PigeonResultCallback callback);

    void play(long playerId);

    void pause(long playerId);

    void stop(long playerId);

    void seekTo(long playerId, long positionMs);

    void setVolume(long playerId, double volume);

    void setSpeed(long playerId, double speed);

    void setLooping(long playerId, boolean looping);

    long getPosition(long playerId);

    Long getDuration(long playerId);

    List<Map<String, Object>> listOutputDevices();

    Map<String, Object> getOutputDevice(long playerId);

    void setOutputDevice(long playerId, Long deviceId);

    void disposePlayer(long playerId);
}
