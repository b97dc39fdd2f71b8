/*
 * Registers the audio player host API and the recorder API on the engine's messenger when
 * attached, and undoes both when detached. Players receive the application context and messenger
 * through their constructor, while the registry gets them as fields before a RecorderHost wrapping
 * it is put on the channel. Detach clears both channels first, then disposes every player and
 * stops every registered recorder, so it relies on attach having filled both fields.
 */
package unnamed;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** The xue_hua_audio plugin: the audio players and the recorders on their Pigeon channels. */
public final class AudioPlugin implements FlutterPlugin {
    AudioPlayerHostApiImpl players;
    RecorderRegistry recorders;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        players = new AudioPlayerHostApiImpl(binding.getApplicationContext(), binding.getBinaryMessenger());
        AudioPlayerHostApiSetup.setUp(AudioPlayerHostApiSetup.INSTANCE, binding.getBinaryMessenger(), players);
        recorders = new RecorderRegistry();
        recorders.context = binding.getApplicationContext();
        recorders.messenger = binding.getBinaryMessenger();
        RecorderApi.setUp(binding.getBinaryMessenger(), new RecorderHost(0, recorders));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        AudioPlayerHostApiSetup.setUp(AudioPlayerHostApiSetup.INSTANCE, binding.getBinaryMessenger(), null);
        RecorderApi.setUp(binding.getBinaryMessenger(), null);
        players.disposeAll();
        for (Recorder recorder : recorders.recorders.values()) {
            recorder.stop();
        }
    }
}
