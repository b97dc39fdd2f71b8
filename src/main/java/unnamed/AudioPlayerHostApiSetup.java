/*
 * Registers a message handler on each of fifteen Flutter BasicMessageChannel names for an audio
 * player host API, all sharing one lazily built codec. setUp builds each channel from the
 * messenger, a fixed name plus a suffix that is empty here, and getCodec(). With a non-null api,
 * each channel gets a HostApiHandler wrapping that api and a distinct number from 0 to 14. With a
 * null api, every handler is cleared instead.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AudioPlayerHostApiSetup {
    /**
     * Kotlin Lazy holding the ApiCodec; its value is built on the first getCodec call, and later
     * calls return the same instance, so every channel shares one codec.
     */
    public static final Lazy CODEC;
    /**
     * Shared instance; setUp only null-checks the instance it is given and reads no state from it.
     */
    public static final AudioPlayerHostApiSetup INSTANCE = new AudioPlayerHostApiSetup();

    /**
     * The first call runs the lazy initializer, so a failure while building the codec surfaces
     * here rather than at class load.
     */
    public static ApiCodec getCodec() {
        return (ApiCodec) CODEC.getValue();
    }

    static {
        // LazyInitializer with argument 2 produces the codec; LazyKt.lazy only stores it and
        // defers construction to the first getValue.
        LazyInitializer initializer = new LazyInitializer(2);
        CODEC = LazyKt.lazy(initializer);
    }

    /**
     * Each channel name holds one handler at a time, so calling setUp again with another api
     * replaces the earlier handlers, and calling it with null removes them.
     */
    public static void setUp(AudioPlayerHostApiSetup setup, BinaryMessenger binaryMessenger, AudioPlayerHostApi api) {
        String channelSuffix = "";
        // getClass calls act as null checks: a null setup or binaryMessenger throws
        // NullPointerException before any channel is touched.
        setup.getClass();
        binaryMessenger.getClass();
        String suffix = channelSuffix;
        // The condition tests an empty literal, so the suffix stays empty and each channel name is used
        // exactly as written.
        channelSuffix = "".length() > 0 ? ".".concat(suffix) : suffix;
        // The name is the fixed prefix, then the method name, then channelSuffix; a message sent
        // under any other name reaches none of these handlers.
        BasicMessageChannel<Object> channelCreatePlayer = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.createPlayer".concat(channelSuffix), getCodec());
        if (api != null) {
            // The number passed with api differs per channel; across the fifteen calls each of 0
            // through 14 is used exactly once, and the numbering does not follow file order
            // (createPlayer gets 6, stop gets 0).
            channelCreatePlayer.setMessageHandler(new HostApiHandler(api, 6));
        } else {
            // Clearing rather than skipping removes a handler left behind by an earlier setUp
            // call.
            channelCreatePlayer.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelSetSource = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.setSource".concat(channelSuffix), getCodec());
        if (api != null) {
            channelSetSource.setMessageHandler(new HostApiHandler(api, 12));
        } else {
            channelSetSource.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelPlay = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.play".concat(channelSuffix), getCodec());
        if (api != null) {
            channelPlay.setMessageHandler(new HostApiHandler(api, 13));
        } else {
            channelPlay.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelPause = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.pause".concat(channelSuffix), getCodec());
        if (api != null) {
            channelPause.setMessageHandler(new HostApiHandler(api, 14));
        } else {
            channelPause.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelStop = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.stop".concat(channelSuffix), getCodec());
        if (api != null) {
            channelStop.setMessageHandler(new HostApiHandler(api, 0));
        } else {
            channelStop.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelSeekTo = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.seekTo".concat(channelSuffix), getCodec());
        if (api != null) {
            channelSeekTo.setMessageHandler(new HostApiHandler(api, 1));
        } else {
            channelSeekTo.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelSetVolume = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.setVolume".concat(channelSuffix), getCodec());
        if (api != null) {
            channelSetVolume.setMessageHandler(new HostApiHandler(api, 2));
        } else {
            channelSetVolume.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelSetSpeed = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.setSpeed".concat(channelSuffix), getCodec());
        if (api != null) {
            channelSetSpeed.setMessageHandler(new HostApiHandler(api, 3));
        } else {
            channelSetSpeed.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelSetLooping = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.setLooping".concat(channelSuffix), getCodec());
        if (api != null) {
            channelSetLooping.setMessageHandler(new HostApiHandler(api, 4));
        } else {
            channelSetLooping.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelGetPosition = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.getPosition".concat(channelSuffix), getCodec());
        if (api != null) {
            channelGetPosition.setMessageHandler(new HostApiHandler(api, 5));
        } else {
            channelGetPosition.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelGetDuration = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.getDuration".concat(channelSuffix), getCodec());
        if (api != null) {
            channelGetDuration.setMessageHandler(new HostApiHandler(api, 7));
        } else {
            channelGetDuration.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelListOutputDevices = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.listOutputDevices".concat(channelSuffix), getCodec());
        if (api != null) {
            channelListOutputDevices.setMessageHandler(new HostApiHandler(api, 8));
        } else {
            channelListOutputDevices.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelGetOutputDevice = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.getOutputDevice".concat(channelSuffix), getCodec());
        if (api != null) {
            channelGetOutputDevice.setMessageHandler(new HostApiHandler(api, 9));
        } else {
            channelGetOutputDevice.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelSetOutputDevice = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.setOutputDevice".concat(channelSuffix), getCodec());
        if (api != null) {
            channelSetOutputDevice.setMessageHandler(new HostApiHandler(api, 10));
        } else {
            channelSetOutputDevice.setMessageHandler(null);
        }
        BasicMessageChannel<Object> channelDisposePlayer = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.xue_hua_audio.AudioPlayerHostApi.disposePlayer".concat(channelSuffix), getCodec());
        if (api != null) {
            channelDisposePlayer.setMessageHandler(new HostApiHandler(api, 11));
        } else {
            channelDisposePlayer.setMessageHandler(null);
        }
    }
}
